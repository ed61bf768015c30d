/*
 * Restores focus on a MoviesPage when run. Kind 1 focuses backButton. Kind 0 and every other kind
 * focus secondList and set leanVideoList to FOCUS_AFTER_DESCENDANTS.
 */
package app.home;

import android.view.ViewGroup;

public final class RowFocusTask implements Runnable {

    public final int kind;
    public final MoviesPage.SubKindListener listener;

    public RowFocusTask(MoviesPage.SubKindListener listener,
                        int kind) {

        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                this.listener.page.secondList.requestFocus();

                // With FOCUS_AFTER_DESCENDANTS the children of leanVideoList are offered focus
                // first, and the list itself takes focus only when none of them want it.
                this.listener.page.leanVideoList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                break;
            case 1:
                this.listener.page.backButton.requestFocus();
                break;
            default:
                this.listener.page.secondList.requestFocus();

                this.listener.page.leanVideoList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

                break;
        }
    }
}
