package presenters;

import android.content.Context;

import com.coolcat.tv.R;

/** The entries of one row of the movies page's filter menu (area, language, year, type), side by side. */
public class ClassPresenter extends KindPresenter {

    public ClassPresenter(Context context) {
        super(context, R.layout.kind_class_item);
    }
}
