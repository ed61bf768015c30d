package app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.coolcat.tv.R;

import presenters.AdapterItemPresenter;

/** The search page's keys: each key view shows its text and carries it as its tag. */
public class SuggestAdapter extends AdapterItemPresenter {

    public SuggestAdapter(Context context) {
        super(context, R.layout.search_key_item);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        ((TextView) viewHolder.view).setText((String) item);
        viewHolder.view.setTag(item);
    }
}
