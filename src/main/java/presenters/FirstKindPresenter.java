package presenters;

import android.content.Context;

import com.coolcat.tv.R;

/** The first kinds of the movies page, one under another. */
public class FirstKindPresenter extends KindPresenter {

    public FirstKindPresenter(Context context) {
        super(context, R.layout.kind_first_item);
    }
}
