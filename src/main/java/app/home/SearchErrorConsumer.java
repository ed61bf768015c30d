/*
 * Handles a failed search by binding a fresh, empty result adapter through the result bridge and
 * hiding the loading ring when one exists. It then calls hideLoading and cancelSearch on the
 * owning fragment.
 */
package app.home;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.rxjava3.functions.Consumer;

public final class SearchErrorConsumer implements Consumer {
    public final SearchPageFragment owner;

    public SearchErrorConsumer(SearchPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object exception) {
        owner.resultObjectAdapter = new ArrayObjectAdapter(owner.resultPresenter);
        owner.resultItemBridge.setAdapter(owner.resultObjectAdapter);
        if (owner.loadingRing != null) {
            owner.loadingRing.setVisibility(View.GONE);
        }
        owner.hideLoading();
        owner.cancelSearch();
    }
}
