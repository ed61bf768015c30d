/*
 * Shows any item as a focusable TextView holding String.valueOf(item). onCreateViewHolder builds
 * the view and passes it to newHolder, the hook ShelfPresenter overrides to return its own Holder
 * type; unbinding has nothing to release.
 */
package presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

/** Presents an item as a focusable line of text. */
public class RowPresenter extends Presenter {

    public static class Holder extends Presenter.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }

    /** The holder of a new item view. */
    protected Holder newHolder(TextView view) {
        return new Holder(view);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // Without this, D-pad focus could not land on the line.
        view.setFocusable(true);
        return newHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText(String.valueOf(item));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
