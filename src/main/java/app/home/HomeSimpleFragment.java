/*
 * Builds a leanback home page with a clock, network icon, version text and a vertical grid of rows
 * of kinds, and routes clicks on those kinds. onCreate builds the receiver, presenters and
 * listeners and attaches them to the two RowsView objects. onCreateView inflates the layout once,
 * then on every call restarts two RxJava loads that run on the io scheduler and deliver on the
 * main thread. NetworkTimeReceiver keeps the network icon and clock current between onResume and
 * stopReceivers. ItemClickListener sends a clicked VodKind to live, playback or a MoviesPage, and
 * ChildSelectionListener keeps a single grid row marked selected.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;
import com.linklib.utils.Utils;
import com.models.vod.base.BaseActivity;
import com.models.vod.datas.HomeListRow;
import com.vod.db.datas.VodKind;

import presenters.CardPresenter;
import presenters.ListPresenter;
import presenters.RowsView;
import app.base.BaseFragment;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import navigation.Navigator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomeSimpleFragment extends BaseFragment {
    /**
     * Rows view for the home list; onCreateView sets its page size to 45.
     */
    public RowsView homeRowsView;
    /**
     * onCreateView sets its page size to 20; it shares the selected and clicked listeners with
     * homeRowsView.
     */
    public RowsView kindRowsView;//种类
    /**
     * Created in onCreate, registered in onResume, unregistered in stopReceivers and nulled by
     * release.
     */
    public NetworkTimeReceiver timeReceiver;
    public final ItemBridgeAdapter rowsAdapter;
    public LinearLayout infoLayout;
    public VerticalGridView gridView;
    public TextView timeView, versionView,macView;
    public ImageView networkIcon, headIcon;
    public boolean rowsLoaded;
    public ListPresenter listPresenter;
    public CardPresenter cardPresenter;
    public ItemClickListener itemClickListener;
    public ItemSelectedListener itemSelectedListener;
    public ChildSelectionListener childSelectionListener;
    public HomeInfoClickListener infoClickListener;
    /**
     * Last item or info view clicked; when onCreateView runs again, a HomeRunnable with 1 is
     * posted on it.
     */
    public android.view.View lastClickedView;

    /**
     * The row views
     * and the presenter cache are built here, before onCreate runs, so onCreate can attach
     * listeners to them.
     */
    public HomeSimpleFragment() {
        homeRowsView = new RowsView();
        kindRowsView = new RowsView();
        rowsAdapter = new ItemBridgeAdapter();
    }

    /**
     * Updates the network icon and clock from system broadcasts while registered, and holds the
     * fragment directly until release nulls the link.
     */
    public static final class NetworkTimeReceiver extends BroadcastReceiver {

        public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        public HomeSimpleFragment homeFragment;

        public NetworkTimeReceiver(HomeSimpleFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (homeFragment == null) {
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //当网络状态发生变化时，网络图标跟着变化
                //获取ConnectivityManager对象
                ConnectivityManager connectivityManager = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) {//显示图标
                    homeFragment.networkIcon.setVisibility(View.VISIBLE);
                    // Wifi gets a signal-level icon. Any other active network gets the ethernet
                    // icon.
                    homeFragment.networkIcon.setBackgroundResource(activeNetwork.getType() ==
                            ConnectivityManager.TYPE_WIFI ? homeFragment.getWifiIconRes()
                            : R.drawable.eth_connect);
                } else {
                    // INVISIBLE keeps the icon's layout space, so the header does not shift when
                    // the network drops.
                    homeFragment.networkIcon.setVisibility(View.INVISIBLE);
                }
            } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
                //wifi强度变化，图标跟着变
                if (!homeFragment.networkIcon.isShown()) {
                    homeFragment.networkIcon.setVisibility(View.VISIBLE);
                }
                // On every signal-strength change the icon is shown and set to the current wifi
                // level, whatever network type is active.
                homeFragment.networkIcon.setBackgroundResource(homeFragment.getWifiIconRes());
            } else if (Intent.ACTION_TIME_TICK.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                //时间变化，时间跟着变
                try {
                    homeFragment.timeView.setText(timeFormat.format(new Date()));
                } catch (Exception e) {
                }
            }
        }
    }

    //创建rowsAdapter
    public static void addKindRows(HomeSimpleFragment homeFragment, List list, RowPresenter presenter, Presenter itemPresenter, List listRows) {
        // Wraps the whole list in one row. An empty list adds nothing; otherwise a HomeListRow is
        // appended to listRows, using itemPresenter for its items and presenter for the row.
        int size = list.size();
        if (size > 0) {
            HeaderItem header = null;
            if (!TextUtils.isEmpty(null)) {
                header = new HeaderItem(null);
                header.setDescription("1/" + size);
            }
            ArrayObjectAdapter itemsAdapter = new ArrayObjectAdapter(itemPresenter);
            // Inserts all items at index 0 of a fresh adapter, so each call builds an independent
            // row.
            itemsAdapter.addAll(0, list);
            HomeListRow homeListRow = new HomeListRow(header, itemsAdapter);
            homeListRow.setPresenter(presenter);
            listRows.add(homeListRow);
        }
    }

    /**
     * Only acts when the holder's presenter is a RowPresenter, which marks its row view selected or
     * not.
     */
    public static void setRowSelected(HomeSimpleFragment homeFragment, ItemBridgeAdapter.ViewHolder bridgeHolder, boolean selected) {
        // Bridge holders wrap the row presenter's holder, and getRowViewHolder unwraps it so the
        // selection state lands on the row view.
        Presenter presenter = bridgeHolder.getPresenter();
        if (presenter instanceof RowPresenter) {
            RowPresenter rowPresenter = (RowPresenter) presenter;
            RowPresenter.ViewHolder holder = rowPresenter.getRowViewHolder(bridgeHolder.getViewHolder());
            rowPresenter.setRowViewSelected(holder, selected);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and listener wiring happen only when no cached rootView exists; later calls
        // reuse the views.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.home_simple_page_layout, container, false);
            TextView vipDaysView = rootView.findViewById(R.id.vip_days);
            networkIcon = rootView.findViewById(R.id.eth);
            headIcon = rootView.findViewById(R.id.head);
            timeView = rootView.findViewById(R.id.time);
            versionView = rootView.findViewById(R.id.version);
            macView=rootView.findViewById(R.id.mac);

            infoLayout = rootView.findViewById(R.id.info);
            gridView = rootView.findViewById(R.id.grid);
            Resources resources = getResources();
            // The spacing comes from an integer resource, not a dimension, and setVerticalSpacing
            // uses it as a raw pixel count.
            gridView.setVerticalSpacing(resources.getInteger(R.integer.home_simple_page_grid_vertical_space));
            // Both listeners come from onCreate, which the fragment lifecycle runs before
            // onCreateView.
            infoLayout.setOnClickListener(infoClickListener);
            gridView.setOnChildViewHolderSelectedListener(childSelectionListener);
            versionView.setText(getString(R.string.home_simple_page_version_fmt, Utils.getVerName(getContext())));
        }
        // Disposing the earlier load first means that a repeated onCreateView leaves only one page
        // load delivering into the fragment.
        if (pageSubscription != null) {
            pageSubscription.dispose();
            pageSubscription = null;
        }
         // The page sizes are reassigned on every call, before either load is started.
         homeRowsView.pageSize=45;
         kindRowsView.pageSize=20;
        // The source runs on an io thread, and its values arrive on the main thread, where views
        // may be touched; they go to ActionDispatcher with 0.
        Observable pageObservable = Observable.create(new KindListLoader(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Errors go to Functions.ON_ERROR_MISSING, which passes them to RxJavaPlugins.onError;
        // completion does nothing.
        pageSubscription = pageObservable.subscribe(new ActionDispatcher(this, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        // Same dispose-then-restart rule for the second load.
        if (listSubscription != null) {
            listSubscription.dispose();
            listSubscription = null;
        }
        Observable listObservable = Observable.create(new MacAddressLoader(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Here KindListLoader is the consumer of the loaded values, with the same error and
        // completion handling.
        listSubscription = listObservable.subscribe(new KindListLoader(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);

        // post queues the task on the UI thread, so it runs after this method returns, once the
        // view is attached.
        headIcon.post(
            new HomeRunnable(this,0));
        // Only posted after a click has been recorded, so the first creation posts just the task
        // with 0.
        if (lastClickedView != null) {
            lastClickedView.post(new HomeRunnable(this,1));
                    }




        return rootView;

    }
    /**
     * Handles to the two running loads; onCreateView disposes and replaces both.
     */
    public Disposable listSubscription,pageSubscription;
    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The filter covers connectivity, signal, time and wifi-state actions, but onReceive
            // acts only on connectivity, RSSI and time actions.
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // If release has nulled timeReceiver, this access throws and the catch skips
            // registration.
            timeReceiver.homeFragment.getContext().registerReceiver(timeReceiver, filter);
        } catch (Exception e) {
        }
        try {
            // Fills the clock immediately instead of waiting up to a minute for ACTION_TIME_TICK.
            timeReceiver.homeFragment.timeView.setText(timeReceiver.timeFormat.format(new Date()));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void release() {
        // Clears back-references so that NetworkTimeReceiver and ChildSelectionListener return
        // early on later calls. ItemSelectedListener keeps no reference, so it is only dropped.
        if (timeReceiver != null) {
            timeReceiver.homeFragment = null;
            timeReceiver = null;
        }
        if (childSelectionListener != null) {
            childSelectionListener.homeFragment = null;
            childSelectionListener = null;
        }
        if (itemClickListener != null) {
            itemClickListener.homeFragment = null;
            itemClickListener = null;
        }
        if (itemSelectedListener != null) {
            itemSelectedListener = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void stopReceivers() {
        // Call this before release, which nulls timeReceiver and leaves nothing here to
        // unregister. Failures, including a receiver that is not registered, are swallowed.
        try {
            timeReceiver.homeFragment.getContext().unregisterReceiver(timeReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * wifi图标
     */
    public final int getWifiIconRes() {
        // The level is used directly as an index into four icons, so it must be 0 to 3; for
        // example, level 2 returns wifi2.
        int level = Utils.getWifiSingleLevel(getContext(), 4);
        int[] icons = new int[]{R.drawable.wifi0, R.drawable.wifi1, R.drawable.wifi2, R.drawable.wifi3};
        return icons[level];
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context ctx = getContext();
        timeReceiver = new NetworkTimeReceiver(this);
        listPresenter = new ListPresenter(ctx);
        cardPresenter = new CardPresenter(ctx);
        itemClickListener = new ItemClickListener(this);

        itemSelectedListener = new ItemSelectedListener();

        childSelectionListener = new ChildSelectionListener(this);
        infoClickListener = new HomeInfoClickListener(this);
        // Both row views start without an adapter and share one selected listener and one clicked
        // listener.
        homeRowsView.adapter = null;
        homeRowsView.setOnItemViewSelectedListener(itemSelectedListener);
        homeRowsView.setOnItemViewClickedListener(itemClickListener);

        //KIND
        kindRowsView.adapter = null;
        kindRowsView.setOnItemViewSelectedListener(itemSelectedListener);
        kindRowsView.setOnItemViewClickedListener(itemClickListener);
    }

    /**
     * Routes a clicked row item by its kind name.
     */
    public static final class ItemClickListener implements OnItemViewClickedListener {

        public HomeSimpleFragment homeFragment;

        public ItemClickListener(HomeSimpleFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public final void onItemClicked(Presenter.ViewHolder itemViewHolder, Object clicked, RowPresenter.ViewHolder rowViewHolder, Row row) {
            // Recorded before navigating, so that onCreateView can post a HomeRunnable on this
            // view when it runs again.
            homeFragment.lastClickedView = itemViewHolder.view;
            // The item is read from the row adapter at the row's selected position, not taken from
            // the clicked argument; for example, selected position 2 yields the third item. The
            // casts require a ListRowPresenter holder and a ListRow.
            int position = ((ListRowPresenter.ViewHolder) rowViewHolder).getSelectedPosition();
            Object item = ((ListRow) row).getAdapter().get(position);


            // Items that are not a VodKind are ignored.
            if (item instanceof VodKind) {
                VodKind vodKind = (VodKind) item;
                String title = vodKind.getName();

                // Matching uses exact equality with the localized live and playback strings; every
                // other kind opens a MoviesPage for itself through the BaseActivity host.
                if (title.equals(homeFragment.getString(R.string.home_class_ser_live))) {
                    Navigator.openLive(homeFragment.getContext());
                } else if (title.equals(homeFragment.getString(R.string.home_class_ser_playback))) {
                    Navigator.openPlayback(homeFragment.getContext());
                } else {
                    BaseActivity homeActivity = (BaseActivity) homeFragment.getActivity();
                    homeActivity.changeFragmentAnim(new MoviesPage(vodKind, null));
                }

            }


        }
    }

    /**
     * Takes the selected row, and nothing more.
     */
    public static final class ItemSelectedListener implements OnItemViewSelectedListener {

        /**
         * Item selection triggers no action here; row selection state is kept by
         * ChildSelectionListener.
         */
        @Override
        public final void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder viewHolder, Row row) {
        }
    }

    /**
     * Tracks the grid's selected row holder and position so that only one row is shown selected at
     * a time.
     */
    public static final class ChildSelectionListener extends OnChildViewHolderSelectedListener {
        public ItemBridgeAdapter.ViewHolder selectedHolder;
        public int selectedPosition;
        public HomeSimpleFragment homeFragment;

        public ChildSelectionListener(HomeSimpleFragment fragment) {
            this.homeFragment = fragment;
        }


        /**
         * @param position    父布局中holder的位置
         * @param subposition holder中的位置（相对于父布局）
         */
        @Override
        public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder holder, int position,
                      int subposition) {
            if (homeFragment == null) {
                return;
            }

            // The same holder and subposition mean nothing changed, so no state is toggled.
            if (selectedHolder == holder && selectedPosition == subposition) {
                return;
            }
            selectedPosition = subposition;
            // The old row is unmarked before the new one is marked; for example, moving from row 0
            // to row 1 deselects row 0 and then selects row 1. On the first selection there is no
            // previous holder, so the unmark is skipped.
            if (selectedHolder != null) {
                HomeSimpleFragment.setRowSelected(homeFragment, selectedHolder, false);
            }
            // Assumes every child holder of the grid is an ItemBridgeAdapter.ViewHolder.
            selectedHolder = (ItemBridgeAdapter.ViewHolder) holder;
            HomeSimpleFragment.setRowSelected(homeFragment, selectedHolder, true);

        }

    }

    /**
     * Click handler set on the info layout in onCreateView.
     */
    public static final class HomeInfoClickListener implements android.view.View.OnClickListener {

        public HomeSimpleFragment homeFragment;

        public HomeInfoClickListener(HomeSimpleFragment homeFragment) {
            this.homeFragment = homeFragment;
        }

        @Override
        public final void onClick(android.view.View v) {
            if (homeFragment == null) {
                return;
            }
            // Every click records the view, even one that is not the info layout.
            homeFragment.lastClickedView = v;
            // Only the info layout opens InfoFragment, and the host must be a BaseActivity.
            if (homeFragment.infoLayout == v) {
                ((BaseActivity) homeFragment.getActivity()).changeFragmentAnim(new InfoFragment());
            }

        }

    }

}
