/*
 * Inflates home_list_item for each item and binds a VodKind to it: the root view gets the kind's
 * background resource, the icon and name views get its icon and uiName. The ViewHolder finds those
 * views once, at creation, so binding does no lookups; CardPresenter extends both classes and
 * reuses this binding for its single cards.
 */
package presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.coolcat.tv.R;
import com.vod.db.datas.VodKind;

/** The home page's first row: a wide tile for each kind, in its bgResId, with its icon and uiName. */
public class ListPresenter extends Presenter {
    protected final Context context;

    public ListPresenter(Context context) {
        this.context = context;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Both casts assume the holder came from this class or a subclass and that the item is a
        // VodKind; anything else throws ClassCastException.
        ViewHolder holder = (ViewHolder) viewHolder;
        VodKind kind = (VodKind) item;
        holder.itemRoot.setBackgroundResource(kind.getBgResId());
        holder.icon.setImageResource(kind.getIconResId());
        holder.title.setText(kind.getUiName());
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }

    public static class ViewHolder extends Presenter.ViewHolder {
        /** The item view: it takes focus and carries the kind's background. */
        public final ViewGroup itemRoot;
        public final ImageView icon;
        public final TextView title;

        public ViewHolder(View view) {
            super(view);
            // The layout's root must be a ViewGroup.
            itemRoot = (ViewGroup) view;
            icon = view.findViewById(R.id.kind_icon);
            title = view.findViewById(R.id.kind_name);
        }
    }
}
