package app.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.channels.ChannelStore;

import com.coolcat.tv.R;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.models.vod.base.BaseActivity;
import com.vod.db.datas.VodKind;
import com.vod.helpers.KindHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import presenters.CardPresenter;
import presenters.FirstKindPresenter;
import presenters.RowsView;

/**
 * The content home page: kinds on the left, the selected kind's content on the right. The header
 * kinds show channel groups as rows of channels (layout type 1 with the favourite and watched
 * groups, 4 without them); any other kind shows one row: the kind itself and its child kinds, each
 * opening its movies page. A click on a channel opens it; a selection marks it, and Menu (or a long
 * press) on a marked channel of the favourite or watched group asks to remove it from there.
 */
public class ContentPage extends BaseFragment implements OnItemViewClickedListener {
    public final List<VodKind> kindCache = new ArrayList<>();
    public View loadingView;
    public LoadingHelper loadingHelper;
    public boolean rowsReady;
    public VerticalGridView rowGrid;
    public RowSelectListener rowSelectListener;
    public RowsAdapter rowAdapter = new RowsAdapter();
    public VerticalGridView rowList;
    /** Opens a clicked channel; also takes the rows built for the right-hand list. */
    public final ChalActionHandler chalClickListener = new ChalActionHandler(this, 0);
    public final ChalSelectListener chalSelectListener = new ChalActionHandler(this, 1);
    /** The channel selected last, and the name of its group. */
    public Chal markedChal;
    public String markedGroup;
    public final RowsView rowsView = new RowsView();

    public static final class LoadingHelper {
        public final LVCircularRing ring;

        public LoadingHelper(LVCircularRing ring) {
            this.ring = ring;
        }

        public void hide() {
            ring.stopAnim();
        }
    }

    public static final class RowsAdapter extends ItemBridgeAdapter {
        public void setRows(ArrayObjectAdapter rows) {
            setAdapter(rows);
        }
    }

    /** Shows the content of the kind selected on the left, once the kinds have loaded (selecting). */
    public static class RowSelectListener extends OnChildViewHolderSelectedListener {
        public final ContentPage page;
        public boolean selecting;

        public RowSelectListener(ContentPage page) {
            this.page = page;
        }

        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            onSelected(parent, child, position, subposition);
        }

        public void onSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
            if (selecting && position >= 0) {
                page.showContent(position);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.content_page_layout, container, false);
            rowGrid = rootView.findViewById(R.id.content_page_layout_kinds);
            rowList = rootView.findViewById(R.id.content_page_layout_rows);
            LVCircularRing ring = rootView.findViewById(R.id.content_page_layout_loading);
            loadingView = ring;
            loadingHelper = new LoadingHelper(ring);
            ring.startAnim();
            rowSelectListener = new RowSelectListener(this);
            rowGrid.setOnChildViewHolderSelectedListener(rowSelectListener);
            rowsView.setOnItemViewClickedListener(this);
            KindLoader loader = new KindLoader(this);
            Observable.create(loader).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(kinds -> showKinds((List<VodKind>) kinds), error -> loader.accept(false),
                            () -> loader.accept(true));
        }
        return rootView;
    }

    public void showKinds(List<VodKind> kinds) {
        kindCache.addAll(kinds);
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new FirstKindPresenter(getContext()));
        adapter.addAll(0, kinds);
        rowGrid.setAdapter(new ItemBridgeAdapter(adapter));
        rowGrid.setSelectedPosition(0);
        rowGrid.requestFocus();
    }

    /** Builds the rows of the kind at position and hands them to the right-hand list. */
    public void showContent(int position) {
        VodKind kind = kindCache.get(position);
        ArrayObjectAdapter rows = new ArrayObjectAdapter(rowsView);
        if (position < getResources().getStringArray(R.array.home_page_ex_header_kind_type_id_arr).length) {
            for (Map.Entry<String, ArrayList<Chal>> group : ChannelStore.groups.entrySet()) {
                boolean own = group.getKey().equals(getString(R.string.sc_tv)) || group.getKey().equals(getString(R.string.hist_tv));
                if (!group.getValue().isEmpty() && (kind.getContentLayoutType() == 1 || !own)) {
                    ArrayObjectAdapter chals = new ArrayObjectAdapter(new ChalPresenter(group.getKey()));
                    chals.addAll(0, group.getValue());
                    rows.add(new ListRow(new HeaderItem(group.getKey()), chals));
                }
            }
        } else {
            ArrayObjectAdapter kinds = new ArrayObjectAdapter(new CardPresenter(getContext()));
            kinds.add(kind);
            kinds.addAll(1, KindHelper.Ins().getCKinds(kind.getName()));
            rows.add(new ListRow(new HeaderItem(kind.getUiName()), kinds));
        }
        chalClickListener.accept(rows);
    }

    public void refreshList() {
        if (rowGrid.getSelectedPosition() >= 0) {
            showContent(rowGrid.getSelectedPosition());
        }
    }

    /** Shown again after a channel played: its watched group changed. */
    @Override
    public void refreshPage() {
        needRefresh = false;
        refreshList();
    }

    /** A click (select false) opens the channel's live page; a selection marks it. */
    public void openChal(Chal chal, boolean select) {
        markedChal = chal;
        if (!select) {
            needRefresh = true;
            ((BaseActivity) getActivity()).changeFragmentAnim(new LivePage(chal));
        }
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Chal) {
            chalClickListener.handleChal((Chal) item);
        } else {
            VodKind parent = kindCache.get(rowGrid.getSelectedPosition());
            ((BaseActivity) getActivity()).changeFragmentAnim(new MoviesPage(parent, item == parent ? null : (VodKind) item));
        }
    }

    /** In the favourite or watched group, a dialog whose button removes the marked channel from it. */
    public boolean askRemove() {
        boolean favorite = getString(R.string.sc_tv).equals(markedGroup);
        if (!favorite && !getString(R.string.hist_tv).equals(markedGroup)) {
            return false;
        }
        Dialog dialog = new Dialog(getContext());
        Button confirm = new Button(getContext());
        confirm.setText(getString(R.string.content_remove, markedChal.getName()));
        confirm.setOnClickListener(new FavoriteRemoveClickListener(this, favorite, markedChal, dialog));
        dialog.setTitle(markedGroup);
        dialog.setContentView(confirm);
        dialog.show();
        return true;
    }

    /**
     * The channels of a group's row, shown by name (tag R.id.vh_data: the channel); one taking focus
     * is selected (marked), and Menu or a long press asks to remove it.
     */
    public final class ChalPresenter extends Presenter implements View.OnKeyListener, View.OnLongClickListener {
        public final String group;

        public ChalPresenter(String group) {
            this.group = group;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kind_class_item, parent, false);
            view.setOnKeyListener(this);
            view.setOnLongClickListener(this);
            // leanback hands focus changes on with its wrapper as the view: the channel is the item view's
            view.setOnFocusChangeListener((wrapper, hasFocus) -> {
                if (hasFocus) {
                    markedGroup = group;
                    chalSelectListener.handleChal((Chal) view.getTag(R.id.vh_data));
                }
            });
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            ((TextView) viewHolder.view).setText(((Chal) item).getName());
            viewHolder.view.setTag(R.id.vh_data, item);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN && askRemove();
        }

        @Override
        public boolean onLongClick(View view) {
            return askRemove();
        }
    }
}
