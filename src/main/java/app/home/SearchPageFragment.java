/*
 * Builds a TV search screen where an on-screen key grid appends characters to an EditText, and
 * every text change starts a keyword search whose results fill a four-column grid. Text changes,
 * key clicks and button clicks all go through loadResults, which cancels any running search, shows
 * the loading ring, and subscribes an Observable that works on the io scheduler and delivers on
 * the main thread. pageParams, searchSubscription and resultRowCount are shared between the
 * listeners, so that pressing down near the last result row asks for the next page. In compact
 * mode, the leanback VerticalGridViews are swapped for RecyclerViews at the same spot in the
 * layout. onDestroy disposes subscriptions and clears every listener's owner, so late callbacks
 * return early.
 */
package app.home;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.leanback.system.Settings;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ItemBridgeAdapterShadowOverlayWrapper;
import androidx.leanback.widget.ShadowOverlayHelper;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CompactVideoAdapter;
import adapters.VideoGridPresenter;
import app.adapter.CompactKeyAdapter;
import app.adapter.SuggestAdapter;
import app.base.BaseFragment;
import app.core.ActionRunnable;
import app.request.RequestManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;
import params.PagingState;

import com.coolcat.tv.R;
import com.ldoublem.loadingviewlib.view.LVCircularRing;
import com.linklib.listeners.OnAdapterItemListener;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;
import com.vod.db.datas.VodMovie;
import com.vod.utils.VodTagHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class SearchPageFragment extends BaseFragment
{
  public static final int initialIndex = 0;

  /**
   * Compared with the row of the focused result in ResultItemListener to decide whether the next
   * page is due.
   */
  public AtomicInteger resultRowCount = new AtomicInteger(0);
  public ArrayMap<String, String> searchTags = new ArrayMap<>();
  /**
   * Toggled by clicks on inputTypeLayout; true shows the pinyin key set, false the zy key set,
   * through setInputType.
   */
  public boolean pinyinSelected = true;
  /**
   * While true, SearchTextWatcher ignores text changes and starts no search.
   */
  public boolean searchEnabled;

  /**
   * Made once in onCreateView; a non-null value stops a second subscription when the view is
   * created again.
   */
  public Disposable initialSubscription;
  public TextView zyTab;
  public TextView pinyinTab;
  /**
   * Holds the key view from a key click or resultGrid from a result click; onCreateView posts an
   * ActionRunnable on it when the view comes back.
   */
  public View lastClickedView;
  /**
   * The running keyword search; cancelSearch disposes it and sets it to null, and
   * ResultItemListener treats a live, undisposed value as a search in progress.
   */
  public Disposable searchSubscription;
  public LinearLayout inputTypeLayout;
  public LVCircularRing loadingRing;
  public PagingState pageParams;
  public RelativeLayout spaceButton;
  public ItemBridgeAdapter keyRowAdapter;
  public VerticalGridView resultGrid;
  public VerticalGridView keyGrid;
  public RelativeLayout backButton;
  public RelativeLayout clearButton;
  public EditText searchInput;
  public ArrayObjectAdapter resultObjectAdapter;
  public ArrayObjectAdapter zyObjectAdapter;
  public ArrayObjectAdapter pinyinObjectAdapter;

  public SuggestAdapter suggestAdapter;
  public VideoGridPresenter resultPresenter;
  public VideoGridPresenter.GridBridgeAdapter resultItemBridge;
  public SearchPageFragment.SearchClickListener clickListener;
  public SearchPageFragment.KeyItemListener inputListener;
  public SearchPageFragment.SearchTextWatcher textWatcher;
  public VodTagHelper tagHelper;

  public RecyclerView compactResultList;
  public CompactVideoAdapter compactResultAdapter;
  public RecyclerView compactKeyList;
  public CompactKeyAdapter compactKeyAdapter;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // rootView is kept across view recreation, so views, adapters and the text watcher are wired
    // only once and the same tree is returned on later calls.
    if (rootView == null)
    {
      rootView = (ViewGroup) inflater.inflate(R.layout.search_page_layout, container, false);

      searchInput = rootView.findViewById(R.id.search_page_layout_search_text);
      clearButton = rootView.findViewById(R.id.search_page_layout_new_search_clear);
      backButton = rootView.findViewById(R.id.search_page_layout_new_search_back);
      keyGrid = rootView.findViewById(R.id.search_page_layout_search_list);
      spaceButton = rootView.findViewById(R.id.search_page_layout_new_search_space);
      resultGrid = rootView.findViewById(R.id.search_page_layout_search_result);
      loadingRing = rootView.findViewById(R.id.search_page_layout_loading_more);

      inputTypeLayout = rootView.findViewById(R.id.search_page_layout_new_input_type_v);
      pinyinTab = rootView.findViewById(R.id.search_page_layout_new_py_v);
      zyTab = rootView.findViewById(R.id.search_page_layout_new_zy_v);

      Resources resources = getResources();
      loadingRing.setViewColor(resources.getColor(R.color.movies_page_kind_item_f_text_color));

      // The listeners were built in onCreate, which the fragment lifecycle runs before
      // onCreateView, so they are never null here.
      clearButton.setOnClickListener(clickListener);
      backButton.setOnClickListener(clickListener);
      spaceButton.setOnClickListener(clickListener);
      inputTypeLayout.setOnClickListener(clickListener);

      if (AppMain.isCompactMode())
      {
        // ---- prepare RecyclerView results list ----
        compactResultList = new RecyclerView(getContext());
        // Reusing the grid's LayoutParams and inserting at the same child index gives the
        // RecyclerView the grid's size, layout rules and place among its siblings.
        ViewGroup.LayoutParams resultLP = resultGrid.getLayoutParams();
        compactResultList.setLayoutParams(resultLP);
        GridLayoutManager resultManager = new GridLayoutManager(getContext(), 4); // 目标 4 列
        compactResultList.setLayoutManager(resultManager);

        // replace the VerticalGridView in the layout with RecyclerView
        ViewGroup parent = (ViewGroup) resultGrid.getParent();
        int index = parent.indexOfChild(resultGrid);
        parent.removeView(resultGrid);
        parent.addView(compactResultList, index);

        // create adapter bound to PresenterHolder
        compactResultAdapter = new CompactVideoAdapter(getContext(), new PresenterHolder(this));
        compactResultList.setAdapter(compactResultAdapter);

        // attach scroll listener for paging
        compactResultList.addOnScrollListener(new LoadMoreScrollListener(this));
      }
      else
      {
        // Non-compact path: the result grid keeps the leanback bridge adapter, with shadows and
        // focus zoom set up by the presenter.
        VideoGridPresenter presenter = this.resultPresenter;
        VerticalGridView gridView = resultGrid;
        ItemBridgeAdapter bridge = this.resultItemBridge;
        // set up shadows and focus highlight only once for the grid
        if (!presenter.gridInitialized)
        {
          presenter.gridInitialized = true;
          Context context = gridView.getContext();
          if (presenter.shadowOverlayHelper == null)
          {
            ShadowOverlayHelper.Builder builder = new ShadowOverlayHelper.Builder();
            builder.needsOverlay(presenter.useFocusDimmer);
            builder.needsRoundedCorner(presenter.roundedCornersEnabled);
            builder.needsShadow(presenter.shadowEnabled);
            // Z-order shadows are used unless the leanback system settings prefer static shadows.
            builder.preferZOrder(!Settings.getInstance(context).preferStaticShadows());
            builder.keepForegroundDrawable(false);
            builder.options(ShadowOverlayHelper.Options.DEFAULT);
            ShadowOverlayHelper helper = builder.build(context);
            presenter.shadowOverlayHelper = helper;
            // The wrapper is made only when the helper needs one; otherwise shadowOverlayWrapper
            // stays null and setWrapper receives null.
            if (helper.needsWrapper())
            {
              presenter.shadowOverlayWrapper = new ItemBridgeAdapterShadowOverlayWrapper(helper);
            }
          }
          bridge.setWrapper(presenter.shadowOverlayWrapper);
          presenter.shadowOverlayHelper.prepareParentForShadow(gridView);
          // Focus drawing order is enabled for every shadow type except SHADOW_DYNAMIC.
          gridView.setFocusDrawingOrderEnabled(presenter.shadowOverlayHelper.getShadowType() != ShadowOverlayHelper.SHADOW_DYNAMIC);
          FocusHighlightHelper.setupBrowseItemFocusHighlight(bridge, presenter.focusZoomFactor, presenter.useFocusDimmer);
        }
        resultGrid.setNumColumns(4);
        resultGrid.setVerticalSpacing((int) getResources()
                .getDimension(R.dimen.search_page_result_item_vertical_spacing));
        resultGrid.setAdapter(resultItemBridge);
      }

      if (AppMain.isCompactMode())
      {
        // ---- prepare RecyclerView key list ----
        compactKeyList = new RecyclerView(getContext());
        ViewGroup.LayoutParams keyLP = keyGrid.getLayoutParams();
        compactKeyList.setLayoutParams(keyLP);
        // Shifts the compact key list 10 pixels to the right inside its replaced slot.
        compactKeyList.setPadding(10,0,0,0);
        GridLayoutManager keyManager = new GridLayoutManager(getContext(), 6);
        compactKeyList.setLayoutManager(keyManager);

        // replace keyGrid in layout
        ViewGroup parent = (ViewGroup) keyGrid.getParent();
        int index = parent.indexOfChild(keyGrid);
        parent.removeView(keyGrid);
        parent.addView(compactKeyList, index);

        compactKeyAdapter = new CompactKeyAdapter(getContext(), new PresenterHolder(this));
        compactKeyList.setAdapter(compactKeyAdapter);

        int vertical = (int) getResources().getDimension(R.dimen.search_page_key_item_vertical_spacing);
        // RecyclerView has no setVerticalSpacing, so the same dimension the key grid uses is
        // applied through an item decoration.
        compactKeyList.addItemDecoration(new GridTopSpacingDecoration(vertical));
      }
      else
      {
        keyGrid.setAdapter(keyRowAdapter);
      }

      keyGrid.setNumColumns(6);
      resultGrid.setNumColumns(4);

      keyGrid.setVerticalSpacing((int) resources.getDimension(R.dimen.search_page_key_item_vertical_spacing));
      resultGrid.setVerticalSpacing((int) resources.getDimension(R.dimen.search_page_result_item_vertical_spacing));

      // Added inside the rootView check so the watcher is attached once; a second watcher would
      // start two searches for each keystroke.
      searchInput.addTextChangedListener(textWatcher);
    }

    if (initialSubscription == null)
    {
      // The same SearchInitializer class is built as the emitter here and as the consumer below;
      // errors go to ErrorConsumer and completion does nothing.
      Observable source = Observable.create(new SearchInitializer(this))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread());
      initialSubscription = source.subscribe(new SearchInitializer(this), new ErrorConsumer(), Functions.EMPTY_ACTION);
    }

    if (lastClickedView != null)
    {
      // post defers the ActionRunnable until the message queue reaches it, after the returned view
      // has been attached.
      lastClickedView.post(new ActionRunnable(this, 19));
    }
    return rootView;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The adapters and presenter are created here rather than in onCreateView, so they outlive
    // view recreation together with rootView.
    Context context = getContext();
    suggestAdapter = new SuggestAdapter(context);
    keyRowAdapter = new ItemBridgeAdapter();
    resultPresenter = new VideoGridPresenter(context);
    resultItemBridge = new VideoGridPresenter.GridBridgeAdapter(resultPresenter);
    inputListener = new KeyItemListener(this);
    suggestAdapter.addListener(inputListener);
    ResultItemListener resultListener = new ResultItemListener(this);
    resultPresenter.addListener(resultListener);
    clickListener = new SearchClickListener(this);

    // The paging state is reset first, then set up for keyword search, with its page size read
    // from an integer resource.
    pageParams = new PagingState();
    pageParams.reset();
    pageParams.sourceName = "SearchPage";
    pageParams.queryKey = "1-1-33";
    pageParams.pageSize = getResources().getInteger(R.integer.search_video_item_count_in_page);
    pageParams.searchMode = true;
    pageParams.keywordMode = true;
    pageParams.requestKind = 1;

    textWatcher = new SearchTextWatcher(this);
    tagHelper = new VodTagHelper();
  }

  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // Cancels every subscription that loadResults registered for this fragment with
    // RequestManager.
    RequestManager.getInstance().cancelAll(this);

    if (initialSubscription != null)
    {
      initialSubscription.dispose();
      initialSubscription = null;
    }

    cancelSearch();

    if (textWatcher != null)
    {
      // Clearing owner makes any callback still queued after destruction hit the owner == null
      // check and return.
      textWatcher.owner = null;
      textWatcher = null;
    }

    if (clickListener != null)
    {
      clickListener.owner = null;
      clickListener = null;
    }

    if (inputListener != null)
    {
      inputListener.owner = null;
      inputListener = null;
    }

    // The suggest adapter's handlers hold owner references too, so each one is cleared before the
    // adapter is dropped.
    if (suggestAdapter != null)
    {
      suggestAdapter.listeners.clear();
      suggestAdapter.listeners = null;

      suggestAdapter.itemClickHandler.owner = null;
      suggestAdapter.itemClickHandler = null;

      suggestAdapter.itemKeyHandler.owner = null;
      suggestAdapter.itemKeyHandler = null;

      suggestAdapter.itemFocusHandler.owner = null;
      suggestAdapter.itemFocusHandler = null;

      suggestAdapter = null;
    }

    if (resultPresenter != null)
    {
      resultPresenter.listeners.clear();
      resultPresenter.listeners = null;

      resultPresenter.itemClickHandler.owner = null;
      resultPresenter.itemClickHandler = null;

      resultPresenter.itemKeyHandler.owner = null;
      resultPresenter.itemKeyHandler = null;

      resultPresenter = null;
    }
  }


  @Override
  public final void onResume()
  {
    super.onResume();
  }

  @Override
  public final void onPause()
  {
    super.onPause();
  }

  @Override
  public final void onStop()
  {
    super.onStop();
  }

  @Override
  public final void onDestroyView()
  {
    super.onDestroyView();
    // Stops the loading animation when the view is torn down, since a search may still have been
    // running.
    hideLoading();
  }


  public final void hideLoading()
  {
    // The visibility check means stopAnim runs only on a showing ring, so repeated calls do
    // nothing.
    if (loadingRing.getVisibility() == View.VISIBLE)
    {
      loadingRing.stopAnim();
      loadingRing.setVisibility(View.GONE);
    }
  }

  public final void cancelSearch()
  {
    if (searchSubscription != null)
    {
      searchSubscription.dispose();
      searchSubscription = null;
    }
  }

  public static final class ResultItemListener implements OnAdapterItemListener
  {
    public SearchPageFragment owner;

    public ResultItemListener(SearchPageFragment owner)
    {
      this.owner = owner;
    }

    @Override
    public final void onItemSelected(View parent, int position)
    {
    }

    @Override
    public final void onItemClick(View view, int position)
    {
      if (owner == null)
      {
        return;
      }

      // Records the grid rather than the item, so onCreateView posts its ActionRunnable on the
      // grid after returning from details.
      owner.lastClickedView = owner.resultGrid;

      // position indexes resultObjectAdapter directly, and its items must be VodMovie for this
      // cast.
      VodMovie movie = (VodMovie) owner.resultObjectAdapter.get(position);
      BaseActivity activity = (BaseActivity) owner.getActivity();
      activity.changeFragmentAnim(new DetailsFragment(movie));
    }

    @Override
    public final void onItemKeyCode(View view, int keyCode, KeyEvent event, int position)
    {
      if (owner == null)
      {
        return;
      }

      if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
      {
        // Paging is skipped while a search is live, because loadResults would cancel that search
        // to start the new page.
        boolean inProgress = (owner.searchSubscription != null) && !owner.searchSubscription.isDisposed();
        if (!inProgress)
        {
          // Dividing by 4 matches the four result columns. For example, position 36 is on row
          // 9, and with resultRowCount 10 the difference is 1, so the next page is requested.
          int row = position / 4;

          // nextPage starts at the current page and only advances when the focus is on the last
          // row or the one before it.
          int nextPage = owner.pageParams.currentPage;
          if ((owner.resultRowCount.get() - row) <= 1)
          {
            nextPage += 1;
            // Paging stops at pageCount. currentPage is advanced before the request starts, so
            // the request reads the new page.
            if (nextPage <= owner.pageParams.pageCount)
            {
              owner.pageParams.currentPage = nextPage;
              loadResults(owner, true);
            }
          }
        }
      }
    }

    @Override
    public final void onItemLongClick(View parent, int position)
    {
    }
  }

  public static final class KeyItemListener implements OnAdapterItemListener
  {
    public SearchPageFragment owner;

    public KeyItemListener(SearchPageFragment owner)
    {
      this.owner = owner;
    }

    @Override
    public final void onItemSelected(View parent, int position)
    {
    }

    @Override
    public final void onItemClick(View view, int position)
    {
      if (owner == null)
      {
        return;
      }

      // The key view is remembered so onCreateView can post on it when the view is recreated.
      owner.lastClickedView = view;
      // The key's text is carried in its view tag; appending it fires SearchTextWatcher, which
      // starts a new search.
      owner.searchInput.append((CharSequence) view.getTag());
    }

    @Override
    public final void onItemKeyCode(View view, int position, KeyEvent event, int repeatCount)
    {
    }

    @Override
    public final void onItemLongClick(View parent, int position)
    {
    }
  }

  public static final class SearchClickListener implements View.OnClickListener
  {
    public SearchPageFragment owner;

    public SearchClickListener(SearchPageFragment owner)
    {
      this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
      if (owner == null)
      {
        return;
      }

      int id = v.getId();
      if (R.id.search_page_layout_new_search_clear == id)
      {
        // Clearing the Editable goes through the text watcher, so a new search runs for the
        // emptied input.
        owner.searchInput.getText().clear();
      }
      else if (R.id.search_page_layout_new_search_back == id)
      {
        Editable text = owner.searchInput.getText();
        int len = text.length();
        // Deletes only the last character, so "ab" becomes "a"; an empty field is left as it is.
        if (len > 0)
        {
          text.delete(len - 1, len);
        }
      }
      else if (R.id.search_page_layout_new_search_space == id)
      {
        owner.searchInput.append(" ");
      }
      else if (owner.inputTypeLayout == v)
      {
        // Each click flips between the two key sets, and setInputType also empties the input.
        owner.pinyinSelected = !owner.pinyinSelected;
        setInputType(owner, owner.pinyinSelected);
      }
    }
  }

  /**
   * Starts a keyword search for the current input; loadMore tells the converter and result
   * consumer whether this is a next-page request.
   */
  public static void loadResults(SearchPageFragment owner, boolean loadMore)
  {
    // Disposing the previous search first keeps at most one search running; with fast typing, only
    // the last keystroke's search delivers results.
    owner.cancelSearch();

    if (owner.loadingRing.getVisibility() != View.VISIBLE)
    {
      owner.loadingRing.setVisibility(View.VISIBLE);
      owner.loadingRing.startAnim();
    }

    // The emitter, map step, terminate hook and completion action are each a separate
    // SearchInitializer instance bound to the same owner.
    Observable source = Observable.create(new SearchKeywordConverter(owner, loadMore))
            .doOnTerminate(new SearchInitializer(owner));
    Observable mapped = source.map(new SearchInitializer(owner))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    Disposable subscription = mapped.subscribe(new SearchResultConsumer(owner, loadMore),
            new SearchErrorConsumer(owner), new SearchInitializer(owner));
    // Stored so paging and cancelSearch can check or stop it, and registered so cancelAll in
    // onDestroy reaches it.
    owner.searchSubscription = subscription;
    RequestManager.getInstance().add(owner, subscription);
  }

  /**
   * Highlights the chosen tab, clears the other tab's background, and loads the matching key set
   * into whichever key list is active.
   */
  public static void setInputType(SearchPageFragment owner, boolean isPinyinV)
  {
    if (isPinyinV)
    {
      owner.pinyinTab.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
      owner.zyTab.setBackgroundResource(0);
      if (AppMain.isCompactMode())
      {
        // update compact adapter if exists
        if (owner.compactKeyAdapter != null && owner.pinyinObjectAdapter != null)
        {
          // In compact mode the keys are copied out of the ObjectAdapter as Strings into the
          // compact adapter's list, replacing its contents before refresh.
          java.util.ArrayList<String> list = new java.util.ArrayList<>();
          for (int i = 0; i < owner.pinyinObjectAdapter.size(); i++)
          {
            list.add((String) owner.pinyinObjectAdapter.get(i));
          }
          CompactKeyAdapter adapter = owner.compactKeyAdapter;
          adapter.keys.clear();
          adapter.keys.addAll(list);
          adapter.refresh();
        }
      }
      else
      {
        // Non-compact mode only swaps the adapter inside the existing bridge, so the key grid
        // itself keeps the same adapter.
        owner.keyRowAdapter.setAdapter(owner.pinyinObjectAdapter);
      }
    }
    else
    {
      owner.zyTab.setBackgroundResource(R.drawable.search_page_ex_py_v_bg);
      owner.pinyinTab.setBackgroundResource(0);

      if (AppMain.isCompactMode())
      {
        // If either adapter is still null, for example before the key sets have loaded, the
        // compact list is left unchanged.
        if (owner.compactKeyAdapter != null && owner.zyObjectAdapter != null)
        {
          java.util.ArrayList<String> list = new java.util.ArrayList<>();
          for (int i = 0; i < owner.zyObjectAdapter.size(); i++)
          {
            list.add((String) owner.zyObjectAdapter.get(i));
          }
          CompactKeyAdapter adapter = owner.compactKeyAdapter;
          adapter.keys.clear();
          adapter.keys.addAll(list);
          adapter.refresh();
        }
      }
      else
      {
        owner.keyRowAdapter.setAdapter(owner.zyObjectAdapter);
      }
    }

    // Emptying the input on every switch fires the watcher, which starts a search for empty text
    // unless searchEnabled is set.
    owner.searchInput.setText("");
  }

  public static final class SearchTextWatcher implements TextWatcher
  {
    public SearchPageFragment owner;

    public SearchTextWatcher(SearchPageFragment owner)
    {
      this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {

      // Every text change, including appends, deletes and clears, starts a fresh first-page
      // search; searchEnabled set to true stops this.
      if (owner != null && !owner.searchEnabled)
      {
        loadResults(owner, false);
      }
    }

    @Override
    public final void afterTextChanged(Editable s)
    {

    }
  }
}
