package app.home;

import android.view.View;

/**
 * On load failure, swaps in a new empty result adapter so old rows disappear, then hides loading
 * and cancels the search.
 */
public final class DetailsLoadErrorHandler implements q6.c_2 {
    public final SearchPageFragment owner;

    public DetailsLoadErrorHandler(SearchPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object exception) {
        Throwable th = (Throwable) exception;
        owner.resultObjectAdapter = new androidx.leanback.widget.a_2(owner.resultPresenter);
        owner.resultItemBridge.z(owner.resultObjectAdapter);
        View loadingView = owner.loadingRing;
        // The ring may be null and is hidden only when present.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        owner.hideLoading();
        owner.cancelSearch();
    }
}
