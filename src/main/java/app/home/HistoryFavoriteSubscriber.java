/*
 * Picks the flag key, movie key and query key by matching type against the favorite or history
 * tag, then edits the page's movieObjects list and its positionByVodId index in place. Any
 * existing entry for the movie's vod id is removed first. An add then reinserts the movie, so
 * adding a movie that is already listed moves it to the top instead of duplicating it.
 */
package app.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodMovie;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import params.PagingState;

/**
 * Applies one history (type 1) or favorite (type 2) add or delete from args to movieObjects. It
 * completes without emitting any value.
 */
public final class HistoryFavoriteSubscriber implements ObservableOnSubscribe<int[]> {
    public final FavHistoryPage fragment;
    public final int type;
    public final Bundle args;

    @Override
    public final void subscribe(ObservableEmitter<int[]> emitter) {
        String flagKey = null;
        String key;
        String queryKey;
        VodMovie movie;
        int vodId;
        boolean add;
        int position;
        if (VodTagDBMgr.TAG_FAV == type) {
            if (args.containsKey("KEY_FAV_ADD_DEL")) {
                queryKey = new PagingState().favoriteQueryKey(fragment.getContext());
                key = "KEY_FAV_MOVIE";
                flagKey = "KEY_FAV_ADD_DEL";
            } else {
                queryKey = null;
                key = null;
            }
        } else if (VodTagDBMgr.TAG_HISTORY == type && args.containsKey("KEY_HISTORY_ADD_DEL")) {
            queryKey = new PagingState().historyQueryKey(fragment.getContext());
            key = "KEY_HISTORY_MOVIE";
            flagKey = "KEY_HISTORY_ADD_DEL";
        } else {
            queryKey = null;
            key = null;
        }
        // flagKey stays null when type matches neither tag or args lacks the matching flag key, so
        // the list is left unchanged.
        if (TextUtils.isEmpty(flagKey)) {
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
            return;
        }
        movie = (VodMovie) args.getParcelable(key);
        add = args.getBoolean(flagKey);
        position = -1;
        if (movie == null) {
            // A missing movie maps to vod id -1. A delete then still removes any entry indexed
            // under -1, and the add step below is skipped.
            vodId = -1;
        } else {
            vodId = movie.getVodId();
        }
        if (fragment.positionByVodId.containsKey(vodId)) {
            position = fragment.positionByVodId.get(vodId);
        }
        // position stays -1 unless the index knows this vod id, so an unknown movie removes
        // nothing.
        if (position >= 0) {
            fragment.positionByVodId.remove(Integer.valueOf(vodId));
            fragment.movieObjects.removeItems(position, 1);
        }
        if (add && movie != null) {
            // The query key comes from the same PagingState helper that matches the type, so a
            // favorite gets the favorite key and a history entry gets the history key.
            movie.setQueryKey(queryKey);
            // Inserting at index 0 puts the added or re-added movie first in the list.
            fragment.movieObjects.add(0, movie);
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    public HistoryFavoriteSubscriber(FavHistoryPage page, int type, Bundle args) {
        fragment = page;
        this.type = type;
        this.args = args;
    }
}
