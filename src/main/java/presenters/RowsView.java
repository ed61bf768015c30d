package presenters;

import androidx.leanback.widget.BaseOnItemViewClickedListener;
import androidx.leanback.widget.BaseOnItemViewSelectedListener;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.RowPresenter;

/**
 * The home page's row presenter: a ListRowPresenter (with its zoom of the focused item) whose rows
 * tell the listeners set here of their items being selected and clicked. Each home row names its
 * RowsView.
 */
public class RowsView extends ListRowPresenter {
    /** Items a row loads at once, as the page sets it. */
    public int pageSize;
    /** The items of the row it shows; the page clears it before its rows load. */
    public ObjectAdapter adapter;
    private BaseOnItemViewSelectedListener selectedListener;
    private BaseOnItemViewClickedListener clickedListener;

    public void setOnItemViewSelectedListener(BaseOnItemViewSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnItemViewClickedListener(BaseOnItemViewClickedListener listener) {
        clickedListener = listener;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder holder, Object item) {
        super.onBindRowViewHolder(holder, item);
        holder.setOnItemViewSelectedListener(selectedListener);
        holder.setOnItemViewClickedListener(clickedListener);
    }
}
