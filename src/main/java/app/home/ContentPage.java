package app.home;

import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;

import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.models.live.datas.Chal;
import com.vod.db.datas.VodKind;

import java.util.ArrayList;
import java.util.List;

/** The content home page: kinds on the left, the selected kind's content on the right. */
public class ContentPage extends BaseFragment {
    public final List<VodKind> kindCache = new ArrayList<>();
    public View loadingView;
    public LoadingHelper loadingHelper;
    public boolean rowsReady;
    public VerticalGridView rowGrid;
    public RowSelectListener rowSelectListener;
    public RowsAdapter rowAdapter = new RowsAdapter();
    public VerticalGridView rowList;

    public static final class LoadingHelper {
        public final LVCircularRing ring;

        public LoadingHelper(LVCircularRing ring) {
            this.ring = ring;
        }

        public void hide() {
            ring.i();
        }
    }

    public static final class RowsAdapter extends ItemBridgeAdapter {
        public void setRows(ArrayObjectAdapter rows) {
            setAdapter(rows);
        }
    }

    public static class RowSelectListener extends OnChildViewHolderSelectedListener {
        public boolean selecting;

        public void onSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
        }
    }

    public void refreshList() {
    }

    public void openChal(Chal chal, boolean select) {
    }
}
