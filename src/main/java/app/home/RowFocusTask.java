package app.home;

import android.view.ViewGroup;

/**
 * Posted focus change. Kind 1 focuses the back button. Kind 0 and every other value focus
 * secondList and let the children of leanVideoList take focus again.
 */
public final class RowFocusTask implements Runnable {

    public final int kind;
    public final MoviesPage.SubKindListener holder;

    public RowFocusTask(MoviesPage.SubKindListener holder,
                        int kind) {

        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                this.holder.page.secondList.requestFocus();

                MoviesPage.SubKindListener holder1 = this.holder;
                holder1.page.leanVideoList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                break;
            case 1:
                this.holder.page.backButton.requestFocus();
                break;
            default:
                this.holder.page.secondList.requestFocus();

                MoviesPage.SubKindListener holder2 = this.holder;
                holder2.page.leanVideoList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                break;
        }
    }
}
