package app.home;

import android.content.Context;
import android.widget.TextView;

import com.coolcat.tv.R;
import com.datas.DetailsRvItem;

import presenters.AdapterItemPresenter;

/** An option of a movie page's option rows: its key, drawn chosen (status 0) or plain. */
public class DetailsOptionPresenter extends AdapterItemPresenter {

    public DetailsOptionPresenter(Context context) {
        super(context, R.layout.kind_class_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        DetailsRvItem option = (DetailsRvItem) item;
        ((TextView) viewHolder.view).setText(option.getKey());
        viewHolder.view.setActivated(option.getStatus() == 0);
    }
}
