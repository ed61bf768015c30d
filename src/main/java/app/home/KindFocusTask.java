package app.home;

import com.vod.db.datas.VodKind;

/**
 * Posted focus change for the movies page. Kind 0 sets status 2 on the selected first-level kind
 * and reselects it in firstList. Kind 1 focuses the back button, and any other value focuses
 * leanVideoList.
 */
public final class KindFocusTask implements Runnable {

    public final int kind;
    public final MoviesPage.KindListener holder;

    public KindFocusTask(MoviesPage.KindListener holder,
                         int kind) {

        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0:
                ((VodKind) holder.page.firstKindAdapter.get(this.holder.page.selectedFirstIndex.get())).setStatus(2);

                this.holder.page.firstList.setSelectedPosition(this.holder
                        .page.selectedFirstIndex.get());

                break;
            case 1:
                this.holder.page.backButton.requestFocus();
                break;
            default:
                this.holder.page.leanVideoList.requestFocus();
                break;
        }
    }
}
