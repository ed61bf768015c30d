/*
 * Shows search results for a voice keyword in a five-column grid: a leanback VerticalGridView, or
 * in compact mode a RecyclerView swapped into its place. onCreate builds the paging state, voice
 * config, presenter and adapters. onCreateView inflates the layout once, wires up the grid and
 * starts the first load when nothing is loaded yet. loadMovies converts the keyword to pinyin on
 * an io thread, scans movies with the shared PagingState and applies the result on the main
 * thread, keeping at most one request in pendingRequest. Pressing down near the last loaded row
 * pages forward through ItemActionListener.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.coolcat.tv.R;
import com.github.promeg.pinyinhelper.Pinyin;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;
import com.vod.cfgs.VodVoiceCfg;
import com.vod.db.datas.VodMovie;
import com.vod.utils.VodUtils;
import com.zqc.opencc.android.lib.ChineseConverter;
import com.zqc.opencc.android.lib.ConversionType;

import adapters.CompactVideoAdapter;
import adapters.VideoGridPresenter;
import androidx.leanback.system.Settings;
import app.base.BaseFragment;
import app.core.ActionRunnable;
import app.user.UserSession;
import effects.ShakeAnimator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import params.PageTracker;
import params.PagingState;
import scanner.MovieScanner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class VoiceResultPage extends BaseFragment {
    public static final int DEFAULT_MODE = 0;
    /**
     * Held in an AtomicReference because loadMovies reads it on the main thread and also inside
     * the io-thread subscribe.
     */
    public AtomicReference<String> keyword;
    public VideoGridPresenter.GridBridgeAdapter leanbackAdapterWrapper;
    public ArrayObjectAdapter leanbackAdapter;
    public VodVoiceCfg voiceCfg;
    public VideoGridPresenter moviePresenter;
    public CompactVideoAdapter compactAdapter;
    public VerticalGridView videoGrid;
    public RecyclerView recyclerView;
    /**
     * A single PagingState shared by every request: loadMovies writes the keyword settings into
     * it, the scanner reads it, and down-key paging advances its currentPage.
     */
    public PagingState searchParams;
    /**
     * Subscription of the request in flight. cancelRequest disposes and clears it, and while it is
     * set and not disposed the down key does not page.
     */
    public Disposable pendingRequest;
    /**
     * Loaded rows, rounded up from searchParams.loadedCount at five items per row, compared with
     * the focused row to decide when to page.
     */
    public AtomicInteger loadedRowCount = new AtomicInteger(0);
    /**
     * When this is set, onCreateView posts ActionRunnable 20 on it. An item click sets it to the
     * grid before opening the details.
     */
    public View lastFocusedView;
    public boolean autoLoad;
    public ShakeAnimator focusController;
    public TextView countText;
    public TextView titleText;
    public LVCircularRing loadingRing;
    public PositionListener positionListener;
    public VoiceResultPage(String keyword, boolean autoLoad)
    {
        this.keyword = new AtomicReference<>(keyword);
        this.autoLoad = autoLoad;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are built only while rootView is null, so a recreated view reuses the inflated
        // tree and its adapters; only the load check and focus post below run on every call.
        if(this.rootView == null)
        {
            this.rootView = (ViewGroup)inflater.inflate(R.layout.voice_result_page_ex_layout, container, false);
            this.videoGrid = rootView.findViewById(R.id.voice_result_page_ex_lean_video_list_v);
            loadingRing = rootView.findViewById(R.id.voice_result_page_ex_class_spin_v);
            this.titleText = rootView.findViewById(R.id.voice_result_page_ex_screen_results_v);
            this.countText = rootView.findViewById(R.id.voice_result_page_ex_video_num_v);
            Resources res = getResources();
            int color = res.getColor(R.color.movies_page_kind_item_f_text_color);
            loadingRing.setViewColor(color);
            if(AppMain.isCompactMode())
            {
                // compact mode swaps the leanback grid for a plain RecyclerView in the same slot
                recyclerView = new RecyclerView(getContext());
                recyclerView.setLayoutParams(videoGrid.getLayoutParams());
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                ViewGroup parent = (ViewGroup)videoGrid.getParent();
                // Inserting at the grid's former index keeps the order of the siblings unchanged.
                int index = parent.indexOfChild(videoGrid);
                parent.removeView(videoGrid);
                parent.addView(recyclerView, index);
                compactAdapter = new CompactVideoAdapter(getContext(), new ActionDispatcher(this, 2));
                recyclerView.setAdapter(compactAdapter);
                recyclerView.addOnScrollListener(new GridScrollListener(this));
            }
            else
            {
                videoGrid.setNumColumns(5);
                videoGrid.setVerticalSpacing((int)res.getDimension(R.dimen.movies_page_video_item_vertical_spacing));
                VideoGridPresenter presenter = moviePresenter;
                VerticalGridView gridView = videoGrid;
                ItemBridgeAdapter bridgeAdapter = leanbackAdapterWrapper;
                // gridInitialized makes the shadow and focus-highlight setup run once per
                // presenter even if the view is created again, and the helper is built only when
                // it is absent.
                if (!presenter.gridInitialized) {
                    presenter.gridInitialized = true;
                    Context context = gridView.getContext();
                    if (presenter.shadowOverlayHelper == null) {
                        ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                        builder.needsOverlay(presenter.useFocusDimmer);
                        builder.needsShadow(presenter.shadowEnabled);
                        builder.needsRoundedCorner(presenter.roundedCornersEnabled);
                        Settings settings = Settings.getInstance(context);
                        // Dynamic z-order shadows are preferred unless the leanback Settings ask
                        // for static shadows.
                        boolean preferZOrder = !settings.preferStaticShadows();
                        builder.preferZOrder(preferZOrder);
                        builder.keepForegroundDrawable(false);
                        builder.options(ShadowOverlayHelper.Options.DEFAULT);
                        ShadowOverlayHelper helper = builder.build(context);
                        presenter.shadowOverlayHelper = helper;
                        // A wrapper is created only when the helper needs one; otherwise
                        // shadowOverlayWrapper keeps its current value, and that value is set on
                        // the bridge adapter.
                        if (helper.needsWrapper()) {
                            presenter.shadowOverlayWrapper = new ItemBridgeAdapterShadowOverlayWrapper(presenter.shadowOverlayHelper);
                        }
                    }
                    bridgeAdapter.setWrapper(presenter.shadowOverlayWrapper);
                    presenter.shadowOverlayHelper.prepareParentForShadow(gridView);
                    // Focus drawing order is enabled for every shadow type except SHADOW_DYNAMIC.
                    gridView.setFocusDrawingOrderEnabled(presenter.shadowOverlayHelper.getShadowType() != ShadowOverlayHelper.SHADOW_DYNAMIC);
                    FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, presenter.focusZoomFactor, presenter.useFocusDimmer);
                }
                // PositionListener updates the count text each time the selection moves.
                videoGrid.addOnChildViewHolderSelectedListener(positionListener);
            }
        }
        // An empty bridge adapter means no page has been loaded yet, so the first page is fetched
        // with a full reset.
        // In compact mode the compact list tells it.
        if((compactAdapter != null ? compactAdapter.getItemCount() : leanbackAdapterWrapper.getItemCount()) <= 0)
            loadMovies(true);
        if(this.lastFocusedView != null)
            this.lastFocusedView.post(new ActionRunnable(this, 20));
        return rootView;
    }

    @Override
    public void onResume() {
        // Only the flag is cleared here; loading starts from onCreateView.
        if(needRefresh || this.autoLoad)
        {
            this.autoLoad = false;
        }
        super.onResume();
    }

    @Override
    public void release() {
        // Unregisters the page from PageTracker and disposes any request in flight so that its
        // result is not delivered to this page.
        PageTracker.getInstance().remove(this);
        cancelRequest();
    }

    /**
     * Any pending request is disposed first, so only the latest result reaches the adapters. With
     * reset it shows the keyword as the title, detaches the grid adapter and rebuilds the keyword
     * settings. Without reset it reuses searchParams, whose currentPage the caller has already
     * advanced.
     */
    public void loadMovies(final boolean reset) {
        cancelRequest();
        // The ring starts only if it is not already visible, so loads that follow each other do
        // not restart its animation.
        if(loadingRing.getVisibility() != View.VISIBLE)
        {
            loadingRing.setVisibility(View.VISIBLE);
            loadingRing.startAnim();
        }
        if(reset)
        {
            titleText.setText(keyword.get());
            // Detaching the adapter hides the old results until the reset result reattaches
            // leanbackAdapterWrapper.
            videoGrid.setAdapter(null);
        }
        Observable<List<VodMovie>> observable = Observable.create(new ObservableOnSubscribe<PagingState>() {
            @Override
            public void subscribe(ObservableEmitter<PagingState> emitter) {
                if(reset)
                {
                    // the keyword is searched as simplified Chinese spelled in pinyin
                    String content = ChineseConverter.convert(keyword.get(), ConversionType.T2S, getContext());
                    StringBuilder pinyinBuilder = new StringBuilder();
                    for(char ch : content.toCharArray())
                    {
                        // Characters from U+4E00 to U+9FA5 become their pinyin followed by a
                        // space; any other character is copied as it is. So a keyword of "ab"
                        // followed by two ideographs gives "ab", then each syllable with a
                        // trailing space.
                        if ('\u4e00' <= ch && ch <= '\u9fa5')
                        {
                            pinyinBuilder.append(Pinyin.toPinyin(String.valueOf(ch), ""));
                            pinyinBuilder.append(" ");
                        }
                        else
                        {
                            pinyinBuilder.append(ch);
                        }
                    }
                    String pinyin = pinyinBuilder.toString();
                    int len = content.length();
                    // Both search fields are cleared first so that only one ends up set: a
                    // one-character keyword searches by name and a longer one by director or
                    // actor, each in upper case.
                    voiceCfg.setSearchName(null);
                    voiceCfg.setSearchNameDirectorActor(null);
                    searchParams.keywordChanged = true;
                    if(len == 1)
                        voiceCfg.setSearchName(pinyin.toUpperCase());
                    else
                        voiceCfg.setSearchNameDirectorActor(pinyin.toUpperCase());
                    searchParams.language = VodUtils.getSysLanguage(null);
                    searchParams.queryMode = 2;
                }
                emitter.onNext(searchParams);
            }
        }).map(new Function<PagingState, List<VodMovie>>() {
            @Override
            public List<VodMovie> apply(PagingState params) throws Throwable {
                // Runs on the io scheduler set by subscribeOn, so the scan stays off the main
                // thread; an exception thrown here reaches onError.
                return MovieScanner.getInstance().scanMovies(UserSession.current(), getContext(), params);
            }
        }).observeOn(AndroidSchedulers.mainThread());
        Consumer<List<VodMovie>> onNext = new Consumer<List<VodMovie>>() {
            @Override
            public void accept(List<VodMovie> movies) {
                if(AppMain.isCompactMode())
                {
                    // A reset clears the list and notifies before appending, so the results
                    // replace the list instead of extending it.
                    if(reset)
                    {
                        compactAdapter.items.clear();
                        compactAdapter.notifyDataSetChanged();
                        compactAdapter.appendItems(movies);
                    }
                    else
                    {
                        compactAdapter.appendItems(movies);
                    }
                    // The counter shows the items held against searchParams.totalCount, for
                    // example 20/57.
                    countText.setText(compactAdapter.getItemCount() + "/" + searchParams.totalCount);
                }
                else
                {
                    if(reset)
                    {
                        leanbackAdapter.clear();
                        leanbackAdapter.addAll(0, movies);
                        videoGrid.setAdapter(leanbackAdapterWrapper);
                    }
                    else
                    {
                        leanbackAdapter.addAll(leanbackAdapter.size(), movies);
                    }
                    // number of grid rows loaded so far, five items per row
                    int total = searchParams.loadedCount;
                    // For example, 23 loaded gives 4 full rows plus 1 = 5 rows, while 20 gives
                    // exactly 4.
                    loadedRowCount.set(total / 5);
                    if(total % 5 != 0)
                        loadedRowCount.addAndGet(1);
                    if(movies.size() > 0)
                    {
                        // Posting defers the action until after the current main-thread message,
                        // by which time the grid holds its newly set adapter.
                        if(reset)
                            videoGrid.post(new ActionRunnable(VoiceResultPage.this, 21));
                    }
                }
                // Whether results arrive or the request fails, the ring is hidden and
                // pendingRequest is cleared, which lets the next down key page again.
                hideLoading(VoiceResultPage.this);
                cancelRequest();
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                hideLoading(VoiceResultPage.this);
                cancelRequest();
            }
        };
        // The subscribe and map steps run on io and the consumers on the main thread; the
        // Disposable is kept so that a later call can cancel it.
        observable = observable.subscribeOn(Schedulers.io());
        pendingRequest = observable.subscribe(onNext, onError, Functions.EMPTY_ACTION);
    }
    /**
     * Static so the anonymous consumers can call it with the page. The visibility check makes a
     * second call do nothing.
     */
    public static void hideLoading(VoiceResultPage page)
    {
        if(page.loadingRing.getVisibility() == View.VISIBLE)
        {
            page.loadingRing.stopAnim();
            page.loadingRing.setVisibility(View.GONE);
        }
    }
    public void cancelRequest()
    {
        if(pendingRequest != null)
        {
            pendingRequest.dispose();
            pendingRequest = null;
        }
    }
    /**
     * Handles clicks and keys on grid items and is registered on the presenter in onCreate. A null
     * owner makes each callback return at once.
     */
    public static final class ItemActionListener implements OnAdapterItemListener
    {
        public VoiceResultPage owner;
        public ItemActionListener(VoiceResultPage owner)
        {
            this.owner = owner;
        }
        @Override
        public void onItemClick(View view, int position) {
            if(this.owner == null)
                return;
            // position indexes leanbackAdapter, the data behind the leanback grid.
            VodMovie video = (VodMovie) owner.leanbackAdapter.get(position);
            DetailsFragment fragment = new DetailsFragment(video);
            BaseActivity activity = (BaseActivity)owner.getActivity();
            activity.changeFragmentAnim(fragment);
            // Recording the grid lets onCreateView post its focus action when the page's view is
            // created again.
            owner.lastFocusedView = owner.videoGrid;
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSelected(View view, int position) {

        }

        @Override
        public void onItemKeyCode(View view, int keyCode, KeyEvent event, int position) {
            if(owner == null)
                return;
            switch (keyCode)
            {
                // Left on the very first item, and right on the last column (positions 4, 9, 14
                // and so on), shake the card instead of moving focus.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if(position == 0)
                        owner.focusController.shakeHorizontal(view);
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if ((position + 1) % 5 == 0)
                        owner.focusController.shakeHorizontal(view);
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // While a request is pending, down keys are ignored so the same page is not
                    // requested twice.
                    Disposable request = owner.pendingRequest;
                    if(request != null && !request.isDisposed())
                        return;
                    // At position 17 the row is 3. With 4 rows loaded, 4 minus 3 is 1, so page
                    // currPage + 1 is requested if it does not exceed pageCount; otherwise the
                    // card shakes.
                    int row = position / 5;
                    PagingState searchParams = owner.searchParams;
                    int currPage = searchParams.currentPage;
                    // near the last loaded row: fetch the next page, or shake when there is none
                    if(owner.loadedRowCount.get() - row <= 1)
                    {
                        int page = currPage + 1;
                        if(page > owner.searchParams.pageCount)
                        {
                            owner.focusController.shakeVertical(view);
                            return;
                        }
                        // currentPage is advanced before loadMovies(false) so that the scan reads
                        // the new page number from searchParams.
                        searchParams.currentPage = page;
                        owner.loadMovies(false);
                    }
                    break;
            }
        }
    }
    /**
     * Sets the counter to the selected item's 1-based position over the total; selecting index 0
     * of 57 shows 1/57.
     */
    public static final class PositionListener extends OnChildViewHolderSelectedListener
    {
        public VoiceResultPage page;
        public PositionListener(VoiceResultPage page)
        {
            this.page = page;
        }
        @Override
        public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int globalPosition, int relativePosition) {
            if(page == null)
                return;
            page.countText.setText((globalPosition + 1) + "/" + page.searchParams.totalCount);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Builds the request state and adapters before onCreateView, which relies on
        // moviePresenter, leanbackAdapterWrapper and positionListener being set.
        super.onCreate(savedInstanceState);
        Context context = getContext();
        searchParams = new PagingState();
        searchParams.reset();
        searchParams.queryKey = "1-1-33";
        searchParams.sourceName = "VoiceResultPageEx";
        searchParams.enabled = true;
        searchParams.pageSize = getResources().getInteger(R.integer.video_item_count_in_page);
        searchParams.requestKind = 2;
        voiceCfg = new VodVoiceCfg();
        // The voice config is attached to searchParams, so the keyword fields set in loadMovies go
        // along with each scan.
        voiceCfg.setVoiceRequestType(3);
        searchParams.voiceCfg = voiceCfg;
        focusController = new ShakeAnimator(12);
        moviePresenter = new VideoGridPresenter(context);
        leanbackAdapter = new ArrayObjectAdapter(moviePresenter);
        leanbackAdapterWrapper = new VideoGridPresenter.GridBridgeAdapter(moviePresenter);
        // The presenter-backed list is wrapped by the grid bridge adapter, and the bridge adapter
        // is what the grid displays.
        leanbackAdapterWrapper.setAdapter(leanbackAdapter);
        moviePresenter.addListener(new ItemActionListener(this));
        positionListener = new PositionListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void refreshPage() {
    }
}
