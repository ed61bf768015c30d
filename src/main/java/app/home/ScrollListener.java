/*
 * Extends RecyclerView.OnScrollListener with an onScrolled override that takes no action on dx or
 * dy.
 */
package app.home;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollListener extends RecyclerView.OnScrollListener {
    public ScrollListener() {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }
}
