package app.home;

import com.utils.AppMain;

import java.util.List;
import java.util.Objects;

/**
 * Receives a result list: with append the rows are added after the current ones, otherwise they
 * replace them. The compact list or the leanback rows are used, chosen by AppMain.isCompactMode().
 */
public final class DetailsRowsConsumer implements q6.c_2 {
    public final SearchPageFragment owner;
    public final boolean append;

    public DetailsRowsConsumer(SearchPageFragment owner, boolean append) {
        this.owner = owner;
        this.append = append;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        Objects.toString(list);
        if (AppMain.isCompactMode()) {
            if (this.append) {
                owner.compactResultAdapter.items.addAll(list);
                owner.compactResultAdapter.e();
            } else {
                // The refilled items are not notified here; the view picks them up through the
                // setAdapter call below.
                owner.compactResultAdapter.items.clear();
                owner.compactResultAdapter.e();
                owner.compactResultAdapter.items.addAll(list);
                owner.compactResultList.setAdapter(owner.compactResultAdapter);
            }
        } else {
            if (this.append) {
                androidx.leanback.widget.a_2 resultObjectAdapter = owner.resultObjectAdapter;
                resultObjectAdapter.e(resultObjectAdapter.c(), list);
            } else {
                // Replace mode builds a fresh adapter and hands it to resultItemBridge instead of
                // clearing the old one.
                owner.resultObjectAdapter = new androidx.leanback.widget.a_2(owner.resultPresenter);
                owner.resultObjectAdapter.e(0, list);
                owner.resultItemBridge.z(owner.resultObjectAdapter);
            }
        }
        SearchPageFragment searchPageFragment = owner;
        // This runs in every mode, so loading ends and the search is cancelled once rows arrive.
        searchPageFragment.hideLoading();
        owner.cancelSearch();
    }
}
