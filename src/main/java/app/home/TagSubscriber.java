/*
 * Loads the favourite or history movie list for a FavHistoryPage as an Observable source and emits
 * it wrapped in a new ArrayObjectAdapter. A query runs only when the grid has no children or the
 * requested tag type differs from the page's current one; otherwise the stream completes without
 * emitting. It also records where the last grid row starts and sets the play-position format the
 * presenter uses for the chosen tag.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.coolcat.tv.R;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodMovie;

import adapters.MovieCardPresenter;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

public final class TagSubscriber implements ObservableOnSubscribe<ArrayObjectAdapter> {
    public final FavHistoryPage owner;
    public final int tagType;

    public TagSubscriber(FavHistoryPage favHistoryPage, int tagType) {
        this.owner = favHistoryPage;
        this.tagType = tagType;
    }

    @Override // ObservableOnSubscribe
    public void subscribe(ObservableEmitter<ArrayObjectAdapter> emitter) {
        List<VodMovie> list = null;
        // Switching tags clears the page's selection before the new type is stored.
        if (this.owner.videoGrid.getChildCount() <= 0 || this.owner.currentTagType != this.tagType) {
            this.owner.selectedItems.clear();
            this.owner.currentTagType = this.tagType;
            VodTagDBMgr mgr = VodTagDBMgr.Ins();
            int type = this.tagType;
            // A tag type that is neither TAG_HISTORY nor TAG_FAV leaves list null, which produces
            // an empty adapter and a lastRowStart of 0.
            if (type != VodTagDBMgr.TAG_HISTORY) {
                if (type == VodTagDBMgr.TAG_FAV) {
                    list = mgr.queryFavMovies();
                    MovieCardPresenter presenter = this.owner.moviePresenter;
                    if (presenter != null) {
                        presenter.playPosFormatRes = R.string.fav_history_page_fav_play_pos_fmt;
                    }
                }
            } else {
                list = mgr.queryHistoryMovies();
                MovieCardPresenter presenter = this.owner.moviePresenter;
                if (presenter != null) {
                    presenter.playPosFormatRes = R.string.fav_history_page_history_play_pos_fmt;
                }
            }
            int size = list == null ? 0 : list.size();
            // index of the first item in the last row, five items per row
            int lastRow = 0;
            // With 12 items lastRow is 2 and lastRowStart is 10. With 10 items lastRow drops from
            // 2 to 1, giving 5. An empty list gives 0.
            if (size > 0) {
                lastRow = size / 5;
                if (size % 5 == 0) {
                    lastRow--;
                }
            }
            this.owner.lastRowStart = lastRow * 5;
            // A disposed emitter skips both the new adapter and onComplete.
            if (!emitter.isDisposed()) {
                this.owner.movieObjects = new ArrayObjectAdapter(this.owner.moviePresenter);
                if (list != null) {
                    this.owner.movieObjects.addAll(0, list);
                }
                emitter.onNext(this.owner.movieObjects);
                emitter.onComplete();
                return;
            }
            return;
        }
        emitter.onComplete();
    }
}
