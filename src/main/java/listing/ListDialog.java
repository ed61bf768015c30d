package listing;

import android.app.Dialog;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A dialog showing a list, and the position the list is to be scrolled to. */
public class ListDialog extends Dialog {
    public final RecyclerView listView;
    public int scrollPosition;

    public ListDialog(Context context) {
        super(context);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(listView);
    }
}
