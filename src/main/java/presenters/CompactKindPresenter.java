package presenters;

import android.content.Context;

import com.coolcat.tv.R;

/** The second kinds in compact mode: smaller items that a touch chooses at once. */
public class CompactKindPresenter extends KindPresenter {

    public CompactKindPresenter(Context context) {
        super(context, R.layout.kind_compact_item);
    }
}
