package presenters;

import android.content.Context;
import android.widget.TextView;

import com.coolcat.tv.R;
import com.vod.db.datas.VodKind;
import com.vod.helpers.ViewHolderHelper;

/**
 * A list of kinds: each item view is a TextView showing the kind's uiName, tagged R.id.vh_data with
 * the kind, and drawn for its status (0 chosen, 2 plain).
 */
public abstract class KindPresenter extends AdapterItemPresenter {

    protected KindPresenter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        VodKind kind = (VodKind) item;
        ((TextView) viewHolder.view).setText(kind.getUiName());
        viewHolder.view.setTag(R.id.vh_data, kind);
        ViewHolderHelper.changeKindStatusForViewTag(viewHolder.view, kind.getStatus());
    }
}
