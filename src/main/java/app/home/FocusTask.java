package app.home;

/**
 * Posted focus change. Kind 0 focuses secondList, and any other value focuses the back button.
 */
public final class FocusTask implements Runnable {

    public final int kind;
    public final MoviesPage.ClassListener holder;

    public FocusTask(MoviesPage.ClassListener holder, int kind) {

        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                this.holder.page.secondList.requestFocus();
                break;
            default:
                this.holder.page.backButton.requestFocus();
                break;
        }
    }
}
