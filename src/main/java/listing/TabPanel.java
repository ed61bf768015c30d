package listing;

import android.content.Context;
import android.widget.LinearLayout;

/** A row of tabs; the selected one is marked selected. */
public class TabPanel extends LinearLayout {
    public int selectedIndex;

    public TabPanel(Context context) {
        super(context);
    }

    public void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }
}
