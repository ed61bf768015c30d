/*
 * Gives every RecyclerView item at adapter position 6 or later a top offset of topSpacing, and
 * leaves the first six items without one.
 */
package app.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridTopSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int topSpacing;

    public GridTopSpacingDecoration(int padding) {
        super();
        this.topSpacing = padding;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // NO_POSITION is -1, so views without an adapter position also get no offset.
        if (pos >= 6) {
            outRect.top = this.topSpacing;
        }
    }
}
