package presenter;

import android.view.ViewGroup;
import android.widget.TextView;

/** A RowPresenter whose items stand on a shelf: the same line of text, in its own holder. */
public class ShelfPresenter extends RowPresenter {

    public static class Holder extends RowPresenter.Holder {
        public Holder(TextView view) {
            super(view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setFocusable(true);
        return new Holder(view);
    }
}
