/*
 * Drives a TV catalogue screen that the user moves through with remote keys. The screen has a
 * column of first kinds, a list of second kinds, a grid of class filter cards and a five-column
 * video grid. Selecting a first kind reloads the class filter and the second kinds; selecting a
 * second kind or a class entry calls reloadVideos, which cancels in-flight loads, shows a spinner
 * and starts RxJava streams that work on the io scheduler and deliver on the main thread. The
 * nested listeners hold a back reference to the page and read and write its public fields
 * directly, so the selection indexes, the pager and the five Disposable fields are shared between
 * them. onCreate must run before onCreateView, because the views are wired to presenters and
 * listeners built there, and release disposes every stream.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.owen.widget.TvHorizontalScrollView;
import com.utils.AppMain;
import com.vod.db.datas.VodKind;
import com.vod.db.datas.VodMovie;
import com.vod.helpers.ViewHolderHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import adapters.CompactVideoAdapter;
import adapters.VideoGridPresenter;
import androidx.leanback.system.Settings;
import androidx.leanback.widget.Presenter;
import app.base.BaseFragment;
import effects.ShakeAnimator;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import navigation.Navigator;
import org.greenrobot.eventbus.EventBus;
import params.PagingState;
import presenters.CardPresenter;
import presenters.ClassPresenter;
import presenters.CompactKindPresenter;
import presenters.FirstKindPresenter;
import presenters.SecondKindPresenter;
import presenters.TextPresenter;
import app.core.ActionRunnable;

/**
 * Fields are public so the nested static listeners and the handler objects created with the page
 * can reach them. Views are bound once in onCreateView, and adapters and listeners are built once
 * in onCreate.
 */
public final class MoviesPage extends BaseFragment {
    public LVCircularRing spinner;
    public LVCircularRing classSpinner;
    public TextView screenResultsView;
    public TextView videoNumView;
    public TextView currentFirstNameView;
    public LinearLayout
            backButton,
            searchButton,
            likeButton,
            historyButton;
    public VerticalGridView
            secondList,
            firstList,
            leanMenuList,
            leanVideoList;
    public LinearLayout leftMenu;
    public TvHorizontalScrollView scrollView;
    public RelativeLayout topBar, screenResultsRoot;
    public RecyclerView compactVideoList;
    public PagingState videoPager;
    public CompactVideoAdapter compactVideoAdapter;

    /**
     * Starts a video load. isReset true means a new filter: the grid is cleared and the page info
     * is reloaded. isReset false means appending the next page, after videoPager.currentPage has
     * been advanced. Both Disposables are cancelled first, so a slower earlier load cannot deliver
     * into the grid after a newer one has started.
     */
    public static void reloadVideos(MoviesPage page, boolean isReset) {
        page.cancelVideoLoad();
        page.cancelPageLoad();
        // At most one spinner is switched on, chosen by the horizontal scroll position. If the
        // scroll view can still move left, it is scrolled away from its left edge and the main
        // spinner shows; if it can only move right, the class spinner shows. If it can move
        // neither way, neither spinner changes. The visibility checks keep startAnim from
        // restarting an animation that is already running.
        if (page.scrollView.canScrollHorizontally(-1)) {
            if (page.spinner.getVisibility() != View.VISIBLE) {
                page.spinner.setVisibility(View.VISIBLE);
                page.spinner.startAnim();
            }
            if (page.classSpinner.getVisibility() == View.VISIBLE) {
                page.classSpinner.setVisibility(View.GONE);
            }
        } else if (page.scrollView.canScrollHorizontally(1)) {
            if (page.classSpinner.getVisibility() != View.VISIBLE) {
                page.classSpinner.setVisibility(View.VISIBLE);
                page.classSpinner.startAnim();
            }
            if (page.spinner.getVisibility() == View.VISIBLE) {
                page.spinner.setVisibility(View.GONE);
            }
        }
        // A reset drops the old grid adapter and clears the result and count texts before the
        // page-level stream starts, so stale counts never sit next to new results.
        if (isReset) {
            page.leanVideoList.setAdapter(null);
            page.cancelPageLoad();
            page.screenResultsView.setText("");
            page.videoNumView.setText("");
            // The source and the consumer are separate MoviesPageHandler instances, told apart by
            // the number passed with the page. The resulting Disposable is stored so that
            // cancelPageLoad and release can stop it.
            Observable pageStream = Observable.create(new MoviesPageHandler(page, 9))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            page.pageLoadDisposable = pageStream.subscribe(
                    new MoviesPageHandler(page, 10),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION);
        }
        // The 100 ms delay sits between the scan and the hop to the main thread, so results reach
        // the UI no sooner than that.
        Observable videoStream = Observable.create(new SubscribeLoad(page, isReset))
                .map(new MoviesPageHandler(page, 2))
                .subscribeOn(Schedulers.io())
                .delay(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
        // SubscribeLoad serves as the source and, in a second instance with the same arguments, as
        // the consumer. Errors go to the handler built with 3. VideoListener checks
        // videoLoadDisposable to block paging while this load runs.
        page.videoLoadDisposable = videoStream.subscribe(
                new SubscribeLoad(page, isReset),
                new MoviesPageHandler(page, 3),
                Functions.EMPTY_ACTION);
    }

    /**
     * Routes clicks on the four top-bar buttons by view id. Any other id opens nothing, but the
     * view is still recorded.
     */
    public static class NavClickListener implements View.OnClickListener {
        public MoviesPage page;
        public NavClickListener(MoviesPage page) {
            this.page = page;
        }
        @Override
        public void onClick(View v) {
            if (page == null) {
                return;
            }
            int vId = v.getId();
            // Remembering the clicked button lets onCreateView post a focus task on it when the
            // page's view is recreated after returning from the screen that was opened.
            page.lastClickedNavView = v;
            if (R.id.movies_page_layout_back == vId) {
                Navigator.goBack(v.getContext());
            } else if (R.id.movies_page_layout_search == vId) {
                Navigator.openSearch(v.getContext());
            } else if (R.id.movies_page_layout_like == vId) {
                Navigator.openAction(v.getContext(), "action.op.fav");
            } else if (R.id.movies_page_layout_history == vId) {
                Navigator.openAction(v.getContext(), "action.op.history");
            }
        }
    }

    /**
     * Shows the second child of a nav button while it has focus and hides it otherwise. Every view
     * it is set on must be a ViewGroup with at least two children, or the cast or getChildAt(1)
     * fails.
     */
    public static final class ChildFocusListener implements View.OnFocusChangeListener {
        public MoviesPage page;
        public ChildFocusListener(MoviesPage page) {
            this.page = page;
        }
        @Override
        public final void onFocusChange(View view, boolean hasFocus) {
            if (page == null) {
                return;
            }
            ViewGroup parent = (ViewGroup) view;
            parent.getChildAt(1).setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        }
    }
    /**
     * Handles key-down on the top-bar buttons. The outermost buttons shake instead of letting
     * focus leave sideways, and DPAD_DOWN hands focus to the last focused list. It returns false
     * for everything except the two shakes, so normal focus search still runs.
     */
    public static final class NavKeyListener implements View.OnKeyListener {
        public MoviesPage page;
        public NavKeyListener(MoviesPage page) {
            this.page = page;
        }
        @Override
        public final boolean onKey(View v, int keyCode, KeyEvent event) {
            if (page == null) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        // Consuming the event after the shake keeps focus on backButton;
                        // historyButton is handled the same way for the right edge.
                        if (page.backButton == v) {
                            page.focusHelper.shakeHorizontal(v);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        if (page.historyButton == v) {
                            page.focusHelper.shakeHorizontal(v);
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        // With no list focused yet, secondList is the default target. If the
                        // target is secondList, the current secondKind gets status 2 before the
                        // focus action is posted to run after this key event.
                        if (page.focusedView == null) {
                            page.focusedView = page.secondList;
                        }
                        if(page.focusedView == page.secondList) {
                            page.secondKind.setStatus(2);
                        }
                        page.focusedView.post(new ActionRunnable(this, 16));
                        break;
                }
            }
            return false;
        }
    }
    /**
     * Shared selection state. Both index fields start at -1, before any selection has been made,
     * and the listeners compare against them to skip repeat selections.
     */
    public AtomicInteger menuHeight = new AtomicInteger(0);
    public AtomicInteger selectedFirstIndex = new AtomicInteger(-1);
    public AtomicInteger selectedSecondIndex = new AtomicInteger(-1);
    /**
     * Kept per filter card. classIndexByKind maps a card position to the index of its chosen
     * class, and a missing key reads as 0; selectedKinds holds the chosen VodKind for that card.
     */
    public SparseIntArray classIndexByKind = new SparseIntArray();
    public SparseArray<VodKind> selectedKinds = new SparseArray<>();
    /**
     * VideoListener compares this against the focused video row to decide when DPAD_DOWN should
     * request the next page.
     */
    public AtomicInteger loadedRowCount = new AtomicInteger(0);
    public VodKind firstKind, secondKind;
    /**
     * One handle per running stream. Each is disposed and nulled before its stream is restarted
     * and in release, so at most one of each is live.
     */
    public Disposable
            kindLoadDisposable,
            subKindLoadDisposable,
            classLoadDisposable,
            videoLoadDisposable,
            pageLoadDisposable;

    public View lastClickedView, lastClickedNavView, focusedView;
    /**
     * Set by onLeave and cleared by onResume. While it is true the kind listeners ignore
     * selections, so focus changes during leaving cannot start reloads.
     */
    public boolean ignoreSelection;
    public ShakeAnimator focusHelper;
    public ChildFocusListener navFocusListener;
    public NavKeyListener navKeyListener;
    public NavClickListener navClickListener;
    public SubKindListener subKindListener;
    public KindListener kindListener;
    public PageIndexListener pageIndexListener;
    public VideoGridPresenter.GridBridgeAdapter videoSubAdapter;
    public ClassPresenter classPresenter;
    public VideoGridPresenter videoGridPresenter;
    public FirstKindPresenter firstKindPresenter;
    public SecondKindPresenter secondKindPresenter;
    public CompactKindPresenter compactSecondKindPresenter;
    public Presenter headerPresenter;

    public ArrayObjectAdapter videoAdapter;
    public ItemBridgeAdapter cardRowAdapter;
    public ArrayObjectAdapter cardAdapter;
    public ArrayObjectAdapter firstKindAdapter;
    public ArrayObjectAdapter secondKindAdapter;
    public ItemBridgeAdapter firstKindRowAdapter;
    public ItemBridgeAdapter secondKindRowAdapter;

    /**
     * The two kinds give the initial selection. firstKind must be non-null, because onCreateView
     * reads its UI name.
     */
    public MoviesPage(VodKind firstKind, VodKind secondKind) {
        super();
        this.firstKind = firstKind;
        this.secondKind = secondKind;
    }

    /**
     * Listener for the second-kind list. A click is handled as a selection, and a selection
     * changes secondKind and reloads the videos from scratch.
     */
    public static final class KindListener implements OnAdapterItemListener {
        public MoviesPage page;
        public KindListener(MoviesPage page) {
            this.page = page;
        }

        @Override
        public final void onItemLongClick(View itemView, int position) { }

        @Override
        public final void onItemClick(View itemView, int position) {
            onItemSelected(itemView, position);
        }

        @Override
        public final void onItemSelected(View itemView, int position) {
            // A non-null itemView at the position already selected is a repeat and is skipped. A
            // call with a null itemView always passes, so code can force a reload of the same
            // position.
            if (page == null || page.ignoreSelection) {
                return;
            }
            if(itemView != null && page.selectedSecondIndex.get() == position) {
                return;
            }
            page.selectedSecondIndex.set(position);
            page.secondKind = (VodKind) page.secondKindAdapter.get(position);
            page.topBar.setVisibility(View.VISIBLE);
            page.screenResultsRoot.setVisibility(View.GONE);
            // The class filter grid is shown only for the entry at position 0; any other second
            // kind hides it.
            page.leanMenuList.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            reloadVideos(page, true);
        }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int position) {
            if (page == null) {
                return;
            }
            // Stored so that VideoListener can reset this kind's status when focus later moves
            // left out of the video grid.
            page.lastClickedView = itemView;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ViewHolderHelper.changeKindStatusForViewTag(itemView, 2);
                    return;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (position == 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(itemView, 0);
                        page.focusedView = page.secondList;
                        page.focusedView.post(new KindFocusTask(this, 1));
                    }
                    break;
                // Moving right makes the scroll view ignore key events. Focus moves into the
                // videos only when the grid has items; with an empty grid the item keeps its
                // status and focus stays put.
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    page.scrollView.setIgoreKeyEvent(true);
                    page.focusedView = page.secondList;
                    if (page.videoAdapter.size() > 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(itemView, 0);
                        page.focusedView.post(new KindFocusTask(this, 2));
                    }
                    break;
                // Moving left reverses this: key events are honoured again and the left menu is
                // hidden. The first-kind list is scrolled to its selected index before the focus
                // task is posted, so the target row exists when the task runs.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    page.scrollView.setIgoreKeyEvent(false);
                    ViewHolderHelper.changeKindStatusForViewTag(itemView, 0);
                    page.leftMenu.setVisibility(View.GONE);
                    page.firstList.scrollToPosition(page.selectedFirstIndex.get());
                    page.firstList.post(new KindFocusTask(this, 0));
                    break;
            }
        }
    }
    /**
     * Listener for the first-kind list. Selecting a first kind reloads both the class filter and
     * the second-kind list.
     */
    public final static class SubKindListener implements OnAdapterItemListener {
        public MoviesPage page;
        public SubKindListener(MoviesPage page) {
            this.page = page;
        }
        @Override
        public final void onItemLongClick(View itemView, int position) { }
        @Override
        public final void onItemClick(View itemView, int position) {
            // Clicks act only in compact mode. The previously selected first kind gets status 2,
            // the clicked one gets status 0, and both rows are rebound. This needs
            // selectedFirstIndex to already hold a valid position, since firstKindAdapter.get(-1)
            // would fail.
            if (!AppMain.isCompactMode()) {
                return;
            }
            int oldPosition = page.selectedFirstIndex.get();
            VodKind oldFirstKind = (VodKind) page.firstKindAdapter.get(oldPosition);
            oldFirstKind.setStatus(2);
            VodKind firstKind = (VodKind) page.firstKindAdapter.get(position);
            firstKind.setStatus(0);
            ((ItemBridgeAdapter) page.firstList.getAdapter()).notifyItemChanged(oldPosition);
            ((ItemBridgeAdapter) page.firstList.getAdapter()).notifyItemChanged(position);
            onItemSelected(itemView, position);
            page.leftMenu.setVisibility(View.VISIBLE);
            page.scrollView.fullScroll(View.FOCUS_RIGHT);
            page.secondList.post(new RowFocusTask(this, 0));
        }
        @Override
        public final void onItemSelected(View itemView, int position) {
            if (page == null || page.ignoreSelection) {
                return;
            }
            // Same repeat rule as KindListener. secondKind is cleared only for selections that
            // come with an item view, so a programmatic call with a null itemView keeps the
            // current second kind.
            if(itemView != null && page.selectedFirstIndex.get() == position) {
                return;
            }
            page.selectedFirstIndex.set(position);
            page.firstKind = (VodKind) page.firstKindAdapter.get(position);
            page.currentFirstNameView.setText(page.firstKind.getUiName());
            if (itemView != null) {
                page.secondKind = null;
            }

            // reload the class menu
            if (page.classLoadDisposable != null) {
                page.classLoadDisposable.dispose();
                page.classLoadDisposable = null;
            }
            // Removing the adapter clears the old filter cards at once, before the new class
            // stream delivers.
            page.leanMenuList.setAdapter(null);
            Observable classStream = Observable.create(new MoviesPageHandler(page, 4))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            page.classLoadDisposable = classStream.subscribe(
                    new MoviesPageHandler(page, 5),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION);

            // reload the second kind list
            if (page.subKindLoadDisposable != null) {
                page.subKindLoadDisposable.dispose();
                page.subKindLoadDisposable = null;
            }
            // As with the class stream, the earlier second-kind stream is disposed first, so only
            // the most recently selected first kind can fill the list.
            Observable subKindStream = Observable.create(new MoviesPageHandler(page, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            page.subKindLoadDisposable = subKindStream.subscribe(
                    new MoviesPageHandler(page, 1),
                    Functions.ON_ERROR_MISSING,
                    Functions.EMPTY_ACTION);
        }
        @Override
        final public void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int position) {
            if (page == null) {
                return;
            }
            // Status changes mirror KindListener: DPAD_DOWN marks the item with 2, while UP from
            // the top item and RIGHT mark it with 0 before focus moves elsewhere.
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ViewHolderHelper.changeKindStatusForViewTag(itemView, 2);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (position == 0) {
                        ViewHolderHelper.changeKindStatusForViewTag(itemView, 0);
                        page.focusedView = page.firstList;
                        page.firstList.post(new RowFocusTask(this, 1));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    ViewHolderHelper.changeKindStatusForViewTag(itemView, 0);
                    // Going right reveals the left menu and scrolls the scroll view fully right
                    // before the focus task on secondList is posted.
                    page.leftMenu.setVisibility(View.VISIBLE);
                    page.scrollView.fullScroll(View.FOCUS_RIGHT);
                    page.secondList.post(new RowFocusTask(this, 2));
                    break;
            }
        }
    }

    /**
     * Listener for the class entries inside the filter cards. Keys at the edges hand focus off,
     * and a click swaps the chosen class within its card and reloads the videos.
     */
    public final static class ClassListener implements OnAdapterItemListener {
        public MoviesPage page;
        public ClassListener(MoviesPage page) {
            this.page = page;
        }

        @Override
        public final void onItemLongClick(View itemView, int position) { }
        @Override
        public final void onItemSelected(View itemView, int position) { }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int position) {
            if (page == null) {
                return;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // LEFT leaves the class grid toward secondList only from the first entry of a
                    // card.
                    if (position == 0) {
                        page.secondList.post(new FocusTask(this, 0));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // UP leaves the grid only when the card row selected in leanMenuList is the
                    // first one.
                    int selectedPos = page.leanMenuList.getSelectedPosition();
                    if (selectedPos == 0) {
                        itemView.post(new FocusTask(this, 1));
                    }
                    break;
            }
        }

        @Override
        public final void onItemClick(View itemView, int position) {
            if (page == null) {
                return;
            }
            // Finding the card differs by mode. In compact mode the item's RecyclerView sits
            // inside the card view, so the card is its grandparent; otherwise the grid's selected
            // position is used. A negative position means the card was not found, and the click is
            // dropped.
            RecyclerView parent = (RecyclerView) itemView.getParent();
            int cardPosition;
            if (AppMain.isCompactMode()) {
                View cardView = (View) parent.getParent();
                cardPosition = page.leanMenuList.getChildAdapterPosition(cardView);
            } else {
                cardPosition = page.leanMenuList.getSelectedPosition();
            }
            if (cardPosition < 0) {
                return;
            }
            // Each card item is itself an ArrayObjectAdapter holding that card's class kinds.
            ArrayObjectAdapter cardKinds =
                    (ArrayObjectAdapter) page.cardAdapter.get(cardPosition);
            // Example: for a card whose classIndexByKind entry is 2, a click on position 4 gives
            // class 2 status 2 and class 4 status 0, rebinds both rows, then records 4 for the
            // card.
            int oldClassIndex = page.classIndexByKind.get(cardPosition);
            VodKind oldClassKind = (VodKind) cardKinds.get(oldClassIndex);
            oldClassKind.setStatus(2);

            VodKind kind = (VodKind) itemView.getTag(R.id.vh_data);
            kind.setStatus(0);
            // Rows are rebound only when the inner list has an adapter; the stored selection and
            // the reload happen either way.
            RecyclerView.Adapter adapter = parent.getAdapter();
            if (adapter != null) {
                adapter.notifyItemChanged(oldClassIndex);
                adapter.notifyItemChanged(position);
            }
            page.selectedKinds.setValueAt(cardPosition, kind);
            page.classIndexByKind.put(cardPosition, position);
            reloadVideos(page, true);
        }
    }
    /**
     * Listener for the video grid. All key logic assumes 5 columns, matching setNumColumns(5) and
     * the compact GridLayoutManager span.
     */
    public final static class VideoListener implements OnAdapterItemListener {
        public MoviesPage page;
        public VideoListener(MoviesPage page) {
            this.page = page;
        }

        @Override
        public final void onItemLongClick(View itemView, int position) { }
        @Override
        public final void onItemSelected(View itemView, int position) { }

        @Override
        public final void onItemKeyCode(View itemView, int keyCode, KeyEvent event, int position) {
            int columns = 5;
            int line = position / columns, lastPosition;
            if (page == null) {
                return;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from positions 0 through 5 swaps the top bar and class grid for the
                    // results bar and returns without paging.
                    if (position <= columns) {
                        page.topBar.setVisibility(View.INVISIBLE);
                        page.leanMenuList.setVisibility(View.GONE);
                        page.screenResultsRoot.setVisibility(View.VISIBLE);
                        return;
                    }
                    // no paging while a load is still running
                    if (page.videoLoadDisposable != null && !page.videoLoadDisposable.isDisposed()) {
                        return;
                    }
                    PagingState state = page.videoPager;
                    int currentPage = state.currentPage;
                    // Paging starts only when the focused row is within one row of
                    // loadedRowCount. For example, with loadedRowCount 4, rows 3 and later page,
                    // and row 2 returns here.
                    if (page.loadedRowCount.get() - line > 1) {
                        return;
                    }
                    int nextPage = currentPage + 1;
                    // Example: with currentPage 3 and pageCount 3, the next page 4 is past the
                    // end, so the item shakes instead of loading.
                    if (nextPage > page.videoPager.pageCount) {
                        page.focusHelper.shakeVertical(itemView);
                        return;
                    }
                    // The pager is advanced before reloadVideos, so the non-reset load picks up
                    // the new page number.
                    page.videoPager.currentPage = nextPage;
                    reloadVideos(page, false);
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    // From the first row, UP goes to the class filter's last card when second kind
                    // 0 is selected, and otherwise toward the top bar by way of backButton.
                    if (position < columns) {
                        int selectedSecondPos = page.selectedSecondIndex.get();
                        if (selectedSecondPos == 0) {
                            // The last card is reached through its view holder. If that card is
                            // not laid out, findViewHolderForAdapterPosition returns null and
                            // nothing is posted.
                            lastPosition = page.leanMenuList.getLayoutManager().getItemCount();
                            if (lastPosition > 0) {
                                ItemBridgeAdapter.ViewHolder viewHolder =
                                        (ItemBridgeAdapter.ViewHolder) page.leanMenuList.findViewHolderForAdapterPosition(lastPosition - 1);
                                if (viewHolder != null) {
                                    CardPresenter.ViewHolder vh =
                                            (CardPresenter.ViewHolder) viewHolder.getViewHolder();
                                    vh.view.post(new ActionRunnable(vh, 17));
                                }
                            }
                        } else {
                            page.backButton.post(new SearchFocusTask(this, 0));
                        }
                    }
                    if (line <= 1) {
                        page.topBar.setVisibility(View.VISIBLE);
                        page.screenResultsRoot.setVisibility(View.GONE);
                        if (page.selectedSecondIndex.get() == 0) {
                            page.leanMenuList.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    // Only the first column leaves the grid to the left: position 10 leaves, while
                    // position 11 moves within its row.
                    if (position % columns != 0) {
                        return;
                    }
                    page.scrollView.setIgoreKeyEvent(true);
                    // The second kind that had focus before the grid was entered gets status 2
                    // again, and focus is sent back only if such a view was recorded.
                    if (page.lastClickedView != null) {
                        VodKind targetKind = (VodKind) page.lastClickedView.getTag(R.id.vh_data);
                        if (targetKind != null) {
                            targetKind.setStatus(2);
                        }
                        itemView.post(new SearchFocusTask(this, 1));
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Positions 4, 9, 14 and so on form the last column, where RIGHT shakes the
                    // item; the event is not consumed here.
                    if ((position + 1) % columns == 0) {
                        page.focusHelper.shakeHorizontal(itemView);
                    }
                    break;
            }
        }

        @Override
        public final void onItemClick(View itemView, int position) {
            if (page == null) {
                return;
            }
            // The first kind's name is added as a remark only when selectedFirstIndex lies within
            // firstKindAdapter. The details screen then replaces this fragment, and leanVideoList
            // is remembered so focus can return to the grid when the view is recreated.
            VodMovie vodMovie = (VodMovie) page.videoAdapter.get(position);
            int firstKindPos = page.selectedFirstIndex.get();
            if (firstKindPos >= 0 && firstKindPos < page.firstKindAdapter.size()) {
                VodKind kind = (VodKind) page.firstKindAdapter.get(firstKindPos);
                vodMovie.addReMark(kind.getName());
            }
            BaseActivity activity = (BaseActivity) page.getActivity();
            activity.changeFragmentAnim(new DetailsFragment(vodMovie));
            page.lastClickedNavView = page.leanVideoList;
        }
    }
    /**
     * Updates the counter text as the grid selection moves.
     */
    public final static class PageIndexListener extends OnChildViewHolderSelectedListener {
        public MoviesPage page;

        public PageIndexListener(MoviesPage page) {
            this.page = page;
        }

        @Override
        public final void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder itemVH,
                                                  int position, int subposition) {
            if (page == null) {
                return;
            }
            // The numeric addition happens before string concatenation, so position 0 with
            // totalCount 120 shows "1/120".
            page.videoNumView.setText(position + 1 + "/" + page.videoPager.totalCount);
        }
    }

    @Override
    final public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found and wired only when rootView is null. A later call reuses the same tree
        // and only refreshes the name, the kind load and the focus below.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.movies_page_layout, container, false);
            scrollView = rootView.findViewById(R.id.movies_page_layout_scrollView);
            backButton = rootView.findViewById(R.id.movies_page_layout_back);
            searchButton = rootView.findViewById(R.id.movies_page_layout_search);
            likeButton = rootView.findViewById(R.id.movies_page_layout_like);
            historyButton = rootView.findViewById(R.id.movies_page_layout_history);
            firstList = rootView.findViewById(R.id.movies_page_layout_first_list);
            secondList = rootView.findViewById(R.id.movies_page_layout_second_list);
            currentFirstNameView = rootView.findViewById(R.id.movies_page_layout_current_first_name);
            leftMenu = rootView.findViewById(R.id.movies_page_layout_left_menu);
            leanMenuList = rootView.findViewById(R.id.movies_page_layout_lean_menu);
            spinner = rootView.findViewById(R.id.movies_page_layout_spin);
            classSpinner = rootView.findViewById(R.id.movies_page_layout_class_spin);
            screenResultsRoot = rootView.findViewById(R.id.movies_page_layout_screen_results_root);
            screenResultsView = rootView.findViewById(R.id.movies_page_layout_screen_results);
            videoNumView = rootView.findViewById(R.id.movies_page_layout_video_num);
            topBar = rootView.findViewById(R.id.movies_page_layout_top);
            Resources res = getResources();
            spinner.setViewColor(res.getColor(R.color.movies_page_kind_item_f_text_color));
            classSpinner.setViewColor(res.getColor(R.color.movies_page_kind_item_f_text_color));
            leanMenuList.setVerticalSpacing((int) res.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing));
            firstList.setVerticalSpacing((int) res.getDimension(R.dimen.movies_page_layout_first_list_vertical_spacing));
            // The listener fields used here are created in onCreate, which therefore has to run
            // first.
            backButton.setOnClickListener(navClickListener);
            searchButton.setOnClickListener(navClickListener);
            likeButton.setOnClickListener(navClickListener);
            historyButton.setOnClickListener(navClickListener);
            backButton.setOnKeyListener(navKeyListener);
            searchButton.setOnKeyListener(navKeyListener);
            likeButton.setOnKeyListener(navKeyListener);
            historyButton.setOnKeyListener(navKeyListener);
            backButton.setOnFocusChangeListener(navFocusListener);
            searchButton.setOnFocusChangeListener(navFocusListener);
            likeButton.setOnFocusChangeListener(navFocusListener);
            historyButton.setOnFocusChangeListener(navFocusListener);
            // Posting defers the focus task until after the current layout pass.
            scrollView.post(new FocusRunnable(this, 0));

            leanVideoList = rootView.findViewById(R.id.movies_page_layout_lean_video_list);
            // In compact mode the new list takes the grid's layout params and its index in the
            // parent, so it keeps the grid's place among its siblings. leanVideoList still refers
            // to the removed grid afterwards.
            if (AppMain.isCompactMode()) {
                // compact mode swaps the leanback grid for a plain RecyclerView in the same place
                RecyclerView recyclerView = new RecyclerView(getContext());
                ViewGroup.LayoutParams params = leanVideoList.getLayoutParams();
                recyclerView.setLayoutParams(params);
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
                ViewGroup parent = (ViewGroup) leanVideoList.getParent();
                int leanChildIndex = parent.indexOfChild(leanVideoList);
                parent.removeView(leanVideoList);
                parent.addView(recyclerView, leanChildIndex);
                compactVideoList = recyclerView;
                compactVideoAdapter = new CompactVideoAdapter(getContext(),
                        new MoviesPageHandler(this, 8));
                compactVideoList.setAdapter(compactVideoAdapter);
                MoviesSpacingDecoration space = new MoviesSpacingDecoration(this);
                compactVideoList.addItemDecoration(space);
                compactVideoList.addOnScrollListener(new MoviesScrollListener(this));
            } else {
                leanVideoList.setNumColumns(5);
                leanVideoList.setVerticalSpacing((int) getResources().getDimension(R.dimen.movies_page_video_item_vertical_spacing));
                VideoGridPresenter presenter = videoGridPresenter;
                VerticalGridView gridView = leanVideoList;
                ItemBridgeAdapter bridgeAdapter = videoSubAdapter;
                // one-time shadow and focus highlight set-up of the video grid
                if (!presenter.gridInitialized) {
                    presenter.gridInitialized = true;
                    Context gridContext = gridView.getContext();
                    if (presenter.shadowOverlayHelper == null) {
                        ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
                        builder.needsOverlay(presenter.useFocusDimmer);
                        builder.needsRoundedCorner(presenter.roundedCornersEnabled);
                        builder.needsShadow(presenter.shadowEnabled);
                        // Z-order shadows are preferred unless the leanback settings ask for
                        // static shadows.
                        builder.preferZOrder(!Settings.getInstance(gridContext).preferStaticShadows());
                        builder.keepForegroundDrawable(false);
                        builder.options(ShadowOverlayHelper.Options.DEFAULT);
                        ShadowOverlayHelper helper = builder.build(gridContext);
                        presenter.shadowOverlayHelper = helper;
                        if (helper.needsWrapper()) {
                            presenter.shadowOverlayWrapper = new ItemBridgeAdapterShadowOverlayWrapper(helper);
                        }
                    }
                    bridgeAdapter.setWrapper(presenter.shadowOverlayWrapper);
                    presenter.shadowOverlayHelper.prepareParentForShadow(gridView);
                    // A custom focus drawing order is enabled for every shadow type except the
                    // dynamic one.
                    gridView.setFocusDrawingOrderEnabled(presenter.shadowOverlayHelper.getShadowType() != ShadowOverlayHelper.SHADOW_DYNAMIC);
                    FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter,
                            presenter.focusZoomFactor, presenter.useFocusDimmer);
                }
                leanVideoList.addOnChildViewHolderSelectedListener(pageIndexListener);
            }
            // In compact mode the nav buttons stop being focusable in touch mode, and a voice
            // search button is shown and wired.
            if (AppMain.isCompactMode()) {
                backButton.setFocusableInTouchMode(false);
                searchButton.setFocusableInTouchMode(false);
                likeButton.setFocusableInTouchMode(false);
                historyButton.setFocusableInTouchMode(false);
                LinearLayout voiceSearchButton = rootView.findViewById(R.id.movies_page_layout_voice_search);
                voiceSearchButton.setVisibility(View.VISIBLE);
                voiceSearchButton.setOnClickListener(new VoiceSearchClickListener(this, this));
            }
        }
        currentFirstNameView.setText(firstKind.getUiName());
        // The kind stream restarts on every view creation, and the earlier one is disposed first
        // so two loads never fill the kind lists together. Its emission is held back 150 ms before
        // being handed to the main thread.
        if (kindLoadDisposable != null) {
            kindLoadDisposable.dispose();
            kindLoadDisposable = null;
        }
        Observable kindStream = Observable.create(new MoviesPageHandler(this, 6))
                .delay(150L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        kindLoadDisposable = kindStream.subscribe(
                new MoviesPageHandler(this, 7),
                Functions.ON_ERROR_MISSING,
                Functions.EMPTY_ACTION);
        // When returning from a screen opened from this page, a focus task is posted on the view
        // that opened it.
        if (lastClickedNavView != null) {
            lastClickedNavView.post(new FocusRunnable(this, 1));
        }
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        focusHelper = new ShakeAnimator(12);
        firstKindPresenter = new FirstKindPresenter(context);
        firstKindAdapter = new ArrayObjectAdapter(firstKindPresenter);
        firstKindRowAdapter = new ItemBridgeAdapter(firstKindAdapter);

        secondKindPresenter = new SecondKindPresenter(context);
        compactSecondKindPresenter = new CompactKindPresenter(context);
        // The filter entry heading the second kinds is shown in the compact kind style.
        headerPresenter = compactSecondKindPresenter;
        secondKindAdapter = new ArrayObjectAdapter(new TextPresenter(1));
        secondKindRowAdapter = new ItemBridgeAdapter(secondKindAdapter);

        CardPresenter cardPresenter = new CardPresenter(context);
        cardAdapter = new ArrayObjectAdapter(cardPresenter);
        cardRowAdapter = new ItemBridgeAdapter(cardAdapter);

        classPresenter =  new ClassPresenter(context);
        videoGridPresenter = new VideoGridPresenter(context);
        videoAdapter = new ArrayObjectAdapter(videoGridPresenter);
        // The bridge adapter wraps videoAdapter, and onCreateView later gives it the shadow
        // wrapper and focus highlight.
        videoSubAdapter = new VideoGridPresenter.GridBridgeAdapter(videoGridPresenter);
        videoSubAdapter.setAdapter(videoAdapter);
        videoGridPresenter.addListener(new VideoListener(this));

        pageIndexListener = new PageIndexListener(this);
        // KindListener is registered on both second-kind presenters, so normal and compact rows
        // react the same way.
        ClassListener classListener = new ClassListener(this);
        classPresenter.addListener(classListener);
        subKindListener = new SubKindListener(this);
        kindListener = new KindListener(this);
        firstKindPresenter.addListener(subKindListener);
        secondKindPresenter.addListener(kindListener);
        compactSecondKindPresenter.addListener(kindListener);

        navKeyListener = new NavKeyListener(this);
        navClickListener = new NavClickListener(this);
        navFocusListener = new ChildFocusListener(this);
        videoPager = new PagingState();
        configurePager();
    }

    /**
     * Resets the pager, then sets its fixed query settings. pageSize comes from a resource
     * integer, so it can vary by configuration, and startIndex is set back to 0 after the reset.
     */
    public final void configurePager() {
        videoPager.reset();
        PagingState state = videoPager;
        state.queryKey = "1-1-33";
        state.sourceName = "MoviesPage";
        state.enabled = true;
        state.preloadCount = 3;
        state.pageSize = getResources().getInteger(R.integer.video_item_count_in_page);
        videoPager.startIndex = 0;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Clearing the flag here lets the kind listeners react again once the page is back in
        // front.
        ignoreSelection = false;
    }
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onLeave() {
        // Selections that arrive from here on are ignored until onResume runs.
        ignoreSelection = true;
    }

    @Override
    public final void release() {
        // Unregisters from EventBus, then disposes all five streams and nulls each handle, so
        // later restart checks see nothing running.
        EventBus.getDefault().unregister(this);
        if (kindLoadDisposable != null) {
            kindLoadDisposable.dispose();
            kindLoadDisposable = null;
        }
        if (subKindLoadDisposable != null) {
            subKindLoadDisposable.dispose();
            subKindLoadDisposable = null;
        }
        if (classLoadDisposable != null) {
            classLoadDisposable.dispose();
            classLoadDisposable = null;
        }
        cancelVideoLoad();
        cancelPageLoad();
    }

    /**
     * Can be called when nothing is running, because a null handle is skipped; reloadVideos calls
     * it before every new load.
     */
    public final void cancelVideoLoad() {
        if (videoLoadDisposable != null) {
            videoLoadDisposable.dispose();
            videoLoadDisposable = null;
        }
    }

    public final void cancelPageLoad() {
        if (pageLoadDisposable != null) {
            pageLoadDisposable.dispose();
            pageLoadDisposable = null;
        }
    }

    /**
     * Stops and hides whichever spinner is showing, checking the main spinner first. If both are
     * visible, only the main spinner is hidden per call.
     */
    public final void hideSpinners() {
        if (spinner.getVisibility() == View.VISIBLE) {
            spinner.stopAnim();
            spinner.setVisibility(View.GONE);
        } else if (classSpinner.getVisibility() == View.VISIBLE) {
            classSpinner.stopAnim();
            classSpinner.setVisibility(View.GONE);
        }
    }
}
