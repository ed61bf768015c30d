/*
 * Shows a favourites or history list of movies and keeps it in step with tag changes posted on
 * EventBus. onCreate builds the presenter and both adapters and registers for events. onCreateView
 * inflates the layout once but starts a new load on every call: TagSubscriber reads on the io
 * scheduler and ListAccept takes the result on the main thread. When that load completes,
 * indexMovies rebuilds the id-to-position map that change handling relies on. release unregisters
 * and cancels the load, and onDestroy calls it only while the page is still registered.
 */
package app.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CompactVideoAdapter;
import adapters.MovieCardPresenter;
import adapters.VideoGridPresenter;
import app.base.BaseFragment;

import com.coolcat.tv.R;
import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodMovie;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The favourites (type 2) or history (type 1) list, five movies a row; a movie opens its page. The
 * changes a movie's page posts on EventBus are applied to the list shown.
 */
public class FavHistoryPage extends BaseFragment implements OnAdapterItemListener {
    /**
     * Passed to TagSubscriber and HistoryFavoriteSubscriber, and picks the title:
     * VodTagDBMgr.TAG_FAV gives the favourites title, any other value the history title.
     */
    public final int type;
    public int currentTagType;
    public int lastRowStart;
    public VerticalGridView videoGrid;
    public MovieCardPresenter moviePresenter;
    public ArrayObjectAdapter movieObjects;
    public VideoGridPresenter.GridBridgeAdapter bridgeAdapter;
    public CompactVideoAdapter compactAdapter;
    public final Set<Integer> selectedItems = new HashSet<>();
    /**
     * Only valid after indexMovies has run, because items can move or disappear when a change is
     * applied.
     */
    public final Map<Integer, Integer> positionByVodId = new HashMap<>();
    /**
     * Kept so release can cancel a load that is still running when the page goes.
     */
    Disposable listLoad;

    public FavHistoryPage(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moviePresenter = new MovieCardPresenter(getContext());
        moviePresenter.addListener(this);
        movieObjects = new ArrayObjectAdapter(moviePresenter);
        bridgeAdapter = new VideoGridPresenter.GridBridgeAdapter(moviePresenter);
        // The compact list opens a movie through open directly, while the leanback grid goes
        // through onItemClick and the listener registered on moviePresenter.
        compactAdapter = new CompactVideoAdapter(getContext(), this::open);
        // The matching unregister is in release, so every path that ends the page must reach
        // release.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept and reused, so the grid setup below runs once per fragment,
        // even if the view is created again.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fav_history_page_layout, container, false);
            ((TextView) rootView.findViewById(R.id.fav_history_page_title))
                    .setText(type == VodTagDBMgr.TAG_FAV ? R.string.fav_history_title_fav : R.string.fav_history_title_history);
            videoGrid = rootView.findViewById(R.id.fav_history_page_grid);
            if (AppMain.isCompactMode()) {
                RecyclerView list = new RecyclerView(getContext());
                list.setLayoutManager(new GridLayoutManager(getContext(), 5));
                list.setAdapter(compactAdapter);
                videoGrid.setVisibility(View.GONE);
                // The compact RecyclerView takes the hidden grid's layout params, so it fills the
                // same spot in the layout.
                rootView.addView(list, videoGrid.getLayoutParams());
            } else {
                videoGrid.setNumColumns(5);
                videoGrid.setVerticalSpacing(24);
                videoGrid.setAdapter(bridgeAdapter);
            }
        }
        // Runs on every onCreateView, not only the first, so returning to the page reloads the
        // list from the database.
        listLoad = Observable.create(new TagSubscriber(this, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ListAccept(this), Functions.ON_ERROR_MISSING, this::indexMovies);
        return rootView;
    }

    /** Maps each shown movie's id to its position, for HistoryFavoriteSubscriber. */
    void indexMovies() {
        // Cleared first so ids of movies that are no longer shown don't keep stale positions.
        positionByVodId.clear();
        for (int i = 0; i < movieObjects.size(); i++) {
            positionByVodId.put(((VodMovie) movieObjects.get(i)).getVodId(), i);
        }
    }

    /** A favourite or history change that a movie's page posted. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagChanged(Bundle change) {
        // No scheduler is given, so the change is applied synchronously on the main thread that
        // EventBus delivers on.
        Observable.create(new HistoryFavoriteSubscriber(this, type, change)).subscribe(Functions.emptyConsumer(),
                Functions.ON_ERROR_MISSING, () -> {
                    // Re-indexed after every change, because removing or reordering a movie shifts
                    // the positions of the ones after it.
                    indexMovies();
                    if (AppMain.isCompactMode()) {
                        // The compact list is not bound to movieObjects, so the changed list is
                        // passed to ListAccept again to refresh it.
                        new ListAccept(this).accept(movieObjects);
                    }
                });
    }

    void open(VodMovie movie) {
        ((BaseActivity) getActivity()).changeFragmentAnim(new DetailsFragment(movie));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position is an index into movieObjects, the adapter the leanback grid shows.
        open((VodMovie) movieObjects.get(position));
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onItemSelected(View view, int position) {
    }

    @Override
    public void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
        // Null when release runs before onCreateView ever started a load.
        if (listLoad != null) {
            listLoad.dispose();
        }
    }

    /** A page the activity ends with (not removed by goBack) stops listening too. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this check, a page that goBack already released would unregister a second time.
        if (EventBus.getDefault().isRegistered(this)) {
            release();
        }
    }
}
