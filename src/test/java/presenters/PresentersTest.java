package presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;
import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.datas.HomeListRow;
import com.vod.db.datas.VodKind;
import com.vod.helpers.ViewHolderHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.presenter.KindRowPresenter;

@RunWith(RobolectricTestRunner.class)
public class PresentersTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    private VerticalGridView show(ObjectAdapter adapter) {
        VerticalGridView list = new VerticalGridView(activity);
        list.setAdapter(new ItemBridgeAdapter(adapter));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        events.clear(); // the first item took focus as the list was shown
        return list;
    }

    private ArrayObjectAdapter kinds(KindPresenter presenter, int chosen) {
        presenter.addListener(new OnAdapterItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                events.add("click " + position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

            @Override
            public void onItemSelected(View view, int position) {
                events.add("selected " + position);
            }

            @Override
            public void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
                events.add("key " + keyCode + " " + position);
            }
        });
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
        for (int i = 0; i < 3; i++) {
            VodKind kind = new VodKind();
            kind.setUiName("类" + i);
            kind.setStatus(i == chosen ? 0 : 2);
            adapter.add(kind);
        }
        return adapter;
    }

    @Test
    public void kindItemsShowStatusAndReportTheirPosition() {
        ArrayObjectAdapter adapter = kinds(new SecondKindPresenter(activity), 1);
        VerticalGridView list = show(adapter);
        View chosen = list.getChildAt(1);
        assertSame(adapter.get(1), chosen.getTag(R.id.vh_data));
        assertTrue(chosen.isActivated());
        assertFalse(list.getChildAt(2).isActivated());

        ViewHolderHelper.changeKindStatusForViewTag(chosen, 2);
        assertEquals(2, ((VodKind) adapter.get(1)).getStatus());
        assertFalse(chosen.isActivated());

        View item = list.getChildAt(2);
        item.requestFocus();
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        item.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        item.performClick();
        assertEquals(List.of("selected 2", "key 20 2", "click 2"), events);
    }

    /** The movies page finds a filter entry's row from the entry view: its list, then the card. */
    @Test
    public void filterRowEntriesSitInAListInsideTheirCard() {
        ArrayObjectAdapter cards = new ArrayObjectAdapter(new CardPresenter(activity));
        cards.add(kinds(new ClassPresenter(activity), 0));
        VerticalGridView menu = show(cards);
        CardPresenter.ViewHolder card = (CardPresenter.ViewHolder)
                ((ItemBridgeAdapter.ViewHolder) menu.findViewHolderForAdapterPosition(0)).getViewHolder();
        View entry = card.rowList.getChildAt(2);
        RecyclerView row = (RecyclerView) entry.getParent();
        assertSame(card.itemRoot, row.getParent());
        assertEquals(0, menu.getChildAdapterPosition((View) row.getParent()));
        assertEquals(View.GONE, card.card.getVisibility());
        entry.performClick();
        assertEquals(List.of("click 2"), events);
    }

    @Test
    public void kindsSelectorGivesEachKindItsOwnPresenter() {
        VodKind filter = new VodKind();
        filter.setPresenter(new FirstKindPresenter(activity));
        VodKind kind = new VodKind();
        kind.setPresenter(new SecondKindPresenter(activity));
        TextPresenter kinds = new TextPresenter(1);
        assertSame(filter.getPresenter(), kinds.getPresenter(filter));
        assertSame(kind.getPresenter(), kinds.getPresenter(kind));
    }

    /** A home row is shown with the RowsView it carries, and its clicks reach that RowsView's listener. */
    @Test
    public void homeRowsTellTheirListenerOfClicks() {
        RowsView rowsView = new RowsView();
        List<Object> clicked = new ArrayList<>();
        rowsView.setOnItemViewClickedListener((OnItemViewClickedListener) (itemHolder, item, rowHolder, row) -> clicked.add(item));
        ArrayObjectAdapter items = new ArrayObjectAdapter(new ListPresenter(activity));
        VodKind live = new VodKind();
        items.add(live);
        HomeListRow row = new HomeListRow(null, items);
        row.setPresenter(rowsView);
        ArrayObjectAdapter rows = new ArrayObjectAdapter(new KindRowPresenter(0));
        rows.add(row);
        VerticalGridView grid = show(rows);
        ListRowPresenter.ViewHolder rowHolder = (ListRowPresenter.ViewHolder) rowsView.getRowViewHolder(
                ((ItemBridgeAdapter.ViewHolder) grid.findViewHolderForAdapterPosition(0)).getViewHolder());
        ((ItemBridgeAdapter.ViewHolder) rowHolder.getGridView().findViewHolderForAdapterPosition(0))
                .getViewHolder().view.performClick();
        assertEquals(List.of(live), clicked);
    }
}
