/*
 * Puts one page of search results into the fragment's list, either appending when append is true
 * or replacing what was shown. In compact mode it updates the compact adapter's item list
 * directly; otherwise it extends or replaces the leanback ArrayObjectAdapter and recomputes the
 * row count. Both paths end with hideLoading and cancelSearch.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import com.utils.AppMain;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class SearchResultConsumer implements Consumer {
    public final SearchPageFragment owner;
    public final boolean append;

    public SearchResultConsumer(SearchPageFragment owner, boolean append) {
        this.owner = owner;
        this.append = append;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        if (AppMain.isCompactMode()) {
            if (this.append) {
                owner.compactResultAdapter.items.addAll(list);
                owner.compactResultAdapter.notifyDataSetChanged();
            } else {
                // Clearing and notifying before refilling removes the old rows, and setAdapter
                // then rebinds the list to the refilled adapter.
                owner.compactResultAdapter.items.clear();
                owner.compactResultAdapter.notifyDataSetChanged();
                owner.compactResultAdapter.items.addAll(list);
                owner.compactResultList.setAdapter(owner.compactResultAdapter);
            }
        } else {
            // Either branch leaves the adapter holding every result so far; for example, 9 results
            // give (9 + 3) / 4 = 3 rows.
            if (this.append) {
                owner.resultObjectAdapter.addAll(owner.resultObjectAdapter.size(), list);
            } else {
                owner.resultObjectAdapter = new ArrayObjectAdapter(owner.resultPresenter);
                owner.resultObjectAdapter.addAll(0, list);
                owner.resultItemBridge.setAdapter(owner.resultObjectAdapter);
            }
            // The rows loaded, four to a row: Down pages once focus is within a row of the last.
            owner.resultRowCount.set((owner.resultObjectAdapter.size() + 3) / 4);
        }
        owner.hideLoading();
        owner.cancelSearch();
    }
}
