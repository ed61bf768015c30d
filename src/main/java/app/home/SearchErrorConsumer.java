package app.home;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * On load failure, swaps in a new empty result adapter so old rows disappear, then hides loading
 * and cancels the search.
 */
public final class SearchErrorConsumer implements Consumer {
    public final SearchPageFragment owner;

    public SearchErrorConsumer(SearchPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object exception) {
        Throwable th = (Throwable) exception;
        owner.resultObjectAdapter = new ArrayObjectAdapter(owner.resultPresenter);
        owner.resultItemBridge.setAdapter(owner.resultObjectAdapter);
        View loadingView = owner.loadingRing;
        // The ring may be null and is hidden only when present.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        owner.hideLoading();
        owner.cancelSearch();
    }
}
