/*
 * Loads the next search page once the list can no longer scroll down. It skips while a search
 * subscription is still live and shows a no-more-data toast once the last page is reached.
 */
package app.home;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;

import params.PagingState;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final SearchPageFragment fragment;

    public LoadMoreScrollListener(SearchPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.canScrollVertically(1)) {
            return;
        }
        boolean loading = fragment.searchSubscription != null && !fragment.searchSubscription.isDisposed();
        if (loading) {
            return;
        }
        PagingState pageParams = fragment.pageParams;
        // For example, page 3 of 3 shows the toast, while page 2 of 3 becomes page 3 before
        // loadResults runs.
        if (pageParams.currentPage >= pageParams.pageCount) {
            //提示没有更多数据
            Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
            return;
        }
        //加载后面的数据
        pageParams.currentPage++;
        SearchPageFragment.loadResults(fragment, true);

    }
}
