/*
 * Moves focus on a MoviesPage once posted to a view's queue, and the kind given at construction
 * chooses the target. Kinds 0 to 3 focus the back button (and scroll), the last clicked navigation
 * view, or the first child of the compact or leanback video list. Any other kind restores the
 * saved second-list selection and posts a SelectionTask for it.
 */
package app.home;

import display.ScreenUtils;
import tasks.SelectionTask;

public final class FocusRunnable implements Runnable {
    public final MoviesPage owner;
    public final int kind;

    public FocusRunnable(MoviesPage moviesPage, int kind) {
        this.kind = kind;
        this.owner = moviesPage;
    }

    @Override // java.lang.Runnable
    public void run() {
        switch (this.kind) {
            case 0:
                this.owner.backButton.requestFocus();
                // Scrolls horizontally to 196 dp converted to pixels and keeps the vertical offset
                // at 0.
                this.owner.scrollView.scrollTo(ScreenUtils.dpToPx(196.0f), 0);
                return;
            case 1:
                this.owner.lastClickedNavView.requestFocus();
                return;
            case 2:
                // An empty compact list leaves focus unchanged instead of calling getChildAt(0)
                // when there is no child.
                if (this.owner.compactVideoList.getChildCount() > 0) {
                    this.owner.compactVideoList.getChildAt(0).requestFocus();
                    return;
                }
                return;
            case 3:
                // A grid that has not laid out its first row yet leaves focus where it is too.
                if (this.owner.leanVideoList.getChildCount() == 0) {
                    return;
                }
                this.owner.leanVideoList.getChildAt(0).requestFocus();
                return;
            default:
                int i = this.owner.selectedSecondIndex.get();
                this.owner.secondList.setSelectedPosition(i);
                this.owner.secondList.post(new SelectionTask(this.owner, i, 5));
                return;
        }
    }
}
