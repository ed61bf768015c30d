package app.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.VerticalGridView;

import com.linklib.listeners.OnAdapterItemListener;

/** A page that browses rows by date: the date picker, the row grid and its selection listener. */
public class BrowsePage extends Fragment {
    public View datePicker;
    public VerticalGridView rowGrid;
    public OnAdapterItemListener selectionListener;

    public static final class RowHandler {
        public final BrowsePage outer;

        public RowHandler(BrowsePage outer) {
            this.outer = outer;
        }
    }

    public static final class SelectionHandler {
        public final BrowsePage page;

        public SelectionHandler(BrowsePage page) {
            this.page = page;
        }
    }
}
