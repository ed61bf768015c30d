/*
 * Moves focus on a MoviesPage when posted and run: kind 0 focuses secondList, and any other kind
 * focuses backButton.
 */
package app.home;

public final class FocusTask implements Runnable {

    public final int kind;
    public final MoviesPage.ClassListener listener;

    public FocusTask(MoviesPage.ClassListener listener, int kind) {

        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {

        // listener.page and its views are dereferenced without checks, so they must exist when the
        // task runs.
        switch (this.kind) {
            case 0:
                this.listener.page.secondList.requestFocus();
                break;
            default:
                this.listener.page.backButton.requestFocus();
                break;
        }
    }
}
