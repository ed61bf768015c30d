/*
 * Reacts to scrolling of the movie grid. Scrolling down hides the filter menu and shows the
 * results summary. Scrolling up hides the summary and shows the menu again only at the top.
 * Reaching the bottom requests the next page through MoviesPage.reloadVideos.
 */
package app.home;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;

import io.reactivex.rxjava3.disposables.Disposable;

public final class MoviesScrollListener extends RecyclerView.OnScrollListener {
    public final MoviesPage fragment;

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // A dy of 0 changes no visibility, but the bottom check below still runs.
        if (dy > 0) {
            // scroll down
            if (fragment.leanMenuList.getVisibility() == View.VISIBLE) {
                fragment.leanMenuList.setVisibility(View.GONE);
            }
            fragment.screenResultsRoot.setVisibility(View.VISIBLE);
        } else if (dy < 0) {
            // scroll up
            if (!recyclerView.canScrollVertically(-1) && fragment.leanMenuList.getVisibility() != View.VISIBLE) {
                fragment.leanMenuList.setVisibility(View.VISIBLE);
            }
            fragment.screenResultsRoot.setVisibility(View.GONE);
        }

        // already scroll to bottom
        if (!recyclerView.canScrollVertically(1)) {
            int currentPage = fragment.videoPager.currentPage;
            Disposable videoLoadDisposable = fragment.videoLoadDisposable;
            boolean loading = false;
            // A videoLoadDisposable that is not yet disposed means a page load is still running,
            // so no second load starts and the no_more_data toast is shown instead.
            if (null != videoLoadDisposable && !videoLoadDisposable.isDisposed()) {
                loading = true;
            }
            if (!loading) {
                // currentPage is advanced before reloadVideos so the reload fetches the next page.
                // For example, at page 2 of 3, page 3 is requested; at page 3 of 3 only the toast
                // appears.
                if (currentPage < fragment.videoPager.pageCount) {
                    fragment.videoPager.currentPage = currentPage + 1;
                    MoviesPage.reloadVideos(fragment, false);
                } else {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
            }
            // The counter shows compactVideoAdapter.getItemCount() over videoPager.totalCount. It
            // refreshes on every scroll event that reaches the bottom.
            fragment.videoNumView.setText(fragment.compactVideoAdapter.getItemCount() + "/" + fragment.videoPager.totalCount);
        }
    }

    public MoviesScrollListener(MoviesPage moviesPage) {
        fragment = moviesPage;
    }
}
