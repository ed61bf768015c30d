/*
 * Receives a loaded ArrayObjectAdapter of movies for a FavHistoryPage and shows it in the list
 * that the display mode uses. In compact mode the items are copied into the compact adapter,
 * replacing its contents, and a full change is notified; otherwise the adapter goes straight to
 * the bridge adapter.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.utils.AppMain;
import com.vod.db.datas.VodMovie;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public final class ListAccept implements Consumer {
    public final FavHistoryPage owner;

    public ListAccept(FavHistoryPage favHistoryPage) {
        this.owner = favHistoryPage;
    }

    @Override // functions.Consumer
    public void accept(Object obj) {
        ArrayObjectAdapter objects = (ArrayObjectAdapter) obj;
        if (AppMain.isCompactMode()) {
            ArrayList movies = new ArrayList();
            for (int i = 0; i < objects.size(); i++) {
                // Each element is cast to VodMovie, so any other item type throws
                // ClassCastException here.
                movies.add((VodMovie) objects.get(i));
            }
            this.owner.compactAdapter.items.clear();
            this.owner.compactAdapter.items.addAll(movies);
            this.owner.compactAdapter.notifyDataSetChanged();
            return;
        }
        this.owner.bridgeAdapter.setAdapter(objects);
    }
}
