package presenters;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

/**
 * The home page's row presenter: a ListRowPresenter, which brings the item selected and clicked
 * listeners (setOnItemViewSelectedListener, setOnItemViewClickedListener) and the zoom of the
 * focused item. Each home row names its RowsView.
 */
public class RowsView extends ListRowPresenter {
    /** Items a row loads at once, as the page sets it. */
    public int pageSize;
    /** The items of the row it shows; the page clears it before its rows load. */
    public ObjectAdapter adapter;
}
