package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;

import adapters.CompactVideoAdapter;
import adapters.MovieCardPresenter;
import adapters.VideoGridPresenter;
import app.base.BaseFragment;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The favourites (type 2) or history (type 1) list. */
public class FavHistoryPage extends BaseFragment {
    public final int type;
    public int currentTagType;
    public int lastRowStart;
    public VerticalGridView videoGrid;
    public MovieCardPresenter moviePresenter;
    public ArrayObjectAdapter movieObjects;
    public VideoGridPresenter.GridBridgeAdapter bridgeAdapter;
    public CompactVideoAdapter compactAdapter;
    public final Set<Integer> selectedItems = new HashSet<>();
    public final Map<Integer, Integer> positionByVodId = new HashMap<>();

    public FavHistoryPage(int type) {
        this.type = type;
    }
}
