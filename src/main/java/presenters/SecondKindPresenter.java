package presenters;

import android.content.Context;

import com.coolcat.tv.R;

/** The second kinds of the movies page's chosen first kind. */
public class SecondKindPresenter extends KindPresenter {

    public SecondKindPresenter(Context context) {
        super(context, R.layout.kind_second_item);
    }
}
