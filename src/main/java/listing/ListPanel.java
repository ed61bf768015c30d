package listing;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A panel holding a list, and the position the list is to be scrolled to. */
public class ListPanel extends FrameLayout {
    public final RecyclerView listView;
    public int scrollPosition;

    public ListPanel(Context context) {
        super(context);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        addView(listView);
    }
}
