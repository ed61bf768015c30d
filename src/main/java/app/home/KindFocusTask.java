/*
 * Restores selection or focus on a MoviesPage when run. Kind 0 marks the first-level kind at
 * selectedFirstIndex with status 2 and reselects that position in firstList. Kind 1 focuses
 * backButton, and any other kind focuses leanVideoList.
 */
package app.home;

import com.vod.db.datas.VodKind;

public final class KindFocusTask implements Runnable {

    public final int kind;
    public final MoviesPage.KindListener listener;

    public KindFocusTask(MoviesPage.KindListener listener,
                         int kind) {

        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            // Status 2 is the same value that KindLoader gives to the header kinds it inserts.
            case 0:
                ((VodKind) listener.page.firstKindAdapter.get(this.listener.page.selectedFirstIndex.get())).setStatus(2);

                // selectedFirstIndex is read once for the adapter item and again for the list
                // position, so both use whatever value it holds at each read.
                this.listener.page.firstList.setSelectedPosition(this.listener
                        .page.selectedFirstIndex.get());

                break;
            case 1:
                this.listener.page.backButton.requestFocus();
                break;
            default:
                this.listener.page.leanVideoList.requestFocus();
                break;
        }
    }
}
