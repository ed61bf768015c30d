package app.home;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;

import params.PagingState;

/**
 * Compact voice results: at the bottom of the list, loads the next page unless a load is running
 * or the last page was reached.
 */
public final class GridScrollListener extends RecyclerView.OnScrollListener {

    public final VoiceResultPage page;

    public GridScrollListener(VoiceResultPage page) {
        this.page = page;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.canScrollVertically(1)
                || (page.pendingRequest != null && !page.pendingRequest.isDisposed())) {
            return;
        }
        PagingState params = page.searchParams;
        if (params.currentPage >= params.pageCount) {
            Toast.makeText(page.getContext(), page.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
            return;
        }
        params.currentPage++;
        page.loadMovies(false);
    }
}
