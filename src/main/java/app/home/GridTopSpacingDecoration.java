package app.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds a top gap to grid items after the first six.
 */
public final class GridTopSpacingDecoration extends RecyclerView.n_2 {
    public final int topSpacing;

    public GridTopSpacingDecoration(int padding) {
        super();
        this.topSpacing = padding;
    }

    @Override
    public final void d(Rect outRect, View view, RecyclerView parent) {
        int pos = parent.getChildAdapterPosition(view);
        // Positions 0..5 and NO_POSITION (-1) get no gap.
        if (pos >= 6) {
            outRect.top = this.topSpacing;
        }
    }
}
