package app.home;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;

public final class MoviesSpacingDecoration extends RecyclerView.ItemDecoration {
    public final MoviesPage fragment;

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int spacing = (int) fragment.getResources().getDimension(R.dimen.movies_page_layout_first_list_vertical_spacing);
        // Bottom spacing goes on all but the last five positions. For example, with
        // getAdapter().getItemCount() at 12, positions 0–6 get it and 7–11 do not.
        if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 5) {
            rect.bottom = spacing;
        }
    }

    public MoviesSpacingDecoration(MoviesPage moviesPage) {
        super();
        fragment = moviesPage;
    }
}
