/*
 * Moves focus on a MoviesPage when run: kind 0 focuses backButton, and any other kind returns
 * focus to lastClickedView.
 */
package app.home;

public final class SearchFocusTask implements Runnable {

    public final int kind;
    public final MoviesPage.VideoListener listener;

    public SearchFocusTask(MoviesPage.VideoListener listener,
                           int kind) {

        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                this.listener.page.backButton.requestFocus();
                break;
            default:
                // lastClickedView is dereferenced without a check, so it must be set before a task
                // with a non-zero kind runs.
                this.listener.page.lastClickedView.requestFocus();
                break;
        }
    }
}
