package presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;

import com.coolcat.tv.R;

/**
 * The home page's card row: a card for each kind, like ListPresenter's tiles but smaller. The
 * movies page's filter menu shows its rows with it too: an ObjectAdapter item (the row's kinds) is
 * shown as a horizontal list of them, whose item views are children of that list and the list a
 * child of the item view.
 */
public class CardPresenter extends ListPresenter {

    public CardPresenter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(androidx.leanback.widget.Presenter.ViewHolder viewHolder, Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        boolean row = item instanceof ObjectAdapter;
        holder.card.setVisibility(row ? View.GONE : View.VISIBLE);
        holder.rowList.setVisibility(row ? View.VISIBLE : View.GONE);
        // a row lets focus through to its entries and spans the menu
        holder.itemRoot.setFocusable(!row);
        holder.itemRoot.setFocusableInTouchMode(!row);
        holder.itemRoot.getLayoutParams().width = row
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (row) {
            holder.itemRoot.setBackground(null);
            holder.rowAdapter.setAdapter((ObjectAdapter) item);
        } else {
            super.onBindViewHolder(viewHolder, item);
        }
    }

    @Override
    public androidx.leanback.widget.Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.home_card_item, parent, false));
    }

    public static class ViewHolder extends ListPresenter.ViewHolder {
        public final View card;
        public final HorizontalGridView rowList;
        public final ItemBridgeAdapter rowAdapter = new ItemBridgeAdapter();

        public ViewHolder(View view) {
            super(view);
            card = view.findViewById(R.id.kind_card);
            rowList = view.findViewById(R.id.kind_row);
            rowList.setAdapter(rowAdapter);
        }
    }
}
