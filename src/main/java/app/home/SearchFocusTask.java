package app.home;

/**
 * Posted focus change. Kind 0 focuses the back button, and any other value focuses the page's last
 * clicked view.
 */
public final class SearchFocusTask implements Runnable {

    public final int kind;
    public final MoviesPage.VideoListener holder;

    public SearchFocusTask(MoviesPage.VideoListener holder,
                           int kind) {

        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                this.holder.page.backButton.requestFocus();
                break;
            default:
                this.holder.page.lastClickedView.requestFocus();
                break;
        }
    }
}
