package presenter;

import android.widget.TextView;

/** A RowPresenter whose items stand on a shelf: the same line of text, in its own holder. */
public class ShelfPresenter extends RowPresenter {

    public static class Holder extends RowPresenter.Holder {
        public Holder(TextView view) {
            super(view);
        }
    }

    @Override
    protected RowPresenter.Holder newHolder(TextView view) {
        return new Holder(view);
    }
}
