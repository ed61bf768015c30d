/*
 * Shows one movie's page: its details text, a video view playing it from the current data host, a
 * favourite switch and rows of player options. onCreate saves the movie under the history tag and
 * posts that change on EventBus. onCreateView builds the view only once, kept in rootView, then
 * starts building the option lists on the io scheduler and calls showOptions when that emits.
 * Picking an option goes through onItemClick, which keeps the four index fields in step with the
 * item statuses and writes the choice to preferences, the subtitle store or the video view.
 * release disposes both loads and stops the video.
 */
package app.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import app.base.BaseFragment;
import app.core.ActionRunnable;

import com.coolcat.tv.R;
import com.datas.DetailsRvItem;
import com.linklib.listeners.OnAdapterItemListener;
import com.linklib.utils.HostUtil;
import com.models.vod.views.medias.IjkVideoView;
import com.vod.cfgs.PlayerSettings;
import com.vod.db.cls.VodTagDBMgr;
import com.vod.db.datas.VodMovie;
import com.widget.subtitle.widget.SubtitleView;

import vod.subtitle.SubtitleConfigStore;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import vod.subtitle.SubtitleDownloader;

/**
 * A movie's page: its details, the video area, the favourite switch and the option rows (decoder,
 * aspect ratio, subtitles, audio track). Opening it records the movie in the history; history and
 * favourite changes are posted on EventBus as the Bundle the favourites/history page applies.
 */
public class DetailsFragment extends BaseFragment implements OnAdapterItemListener {
    /** The data host lists a movie's subtitles under episode 0. */
    static final int EPISODE_ID = 0;
    public final VodMovie vod;
    public VodMovie vodDetail;
    public PlayerSettings settings;
    public IjkVideoView videoView;
    public SubtitleView subtitleView;
    public View focusView;
    /**
     * The position of the chosen item in each option list, in row order 0 decoder, 1 aspect ratio,
     * 2 subtitle, 3 audio; onItemClick uses them to unmark the old choice.
     */
    public int decIndex, aspectIndex, subtitleIndex, audioIndex;
    /**
     * Read by showOptions and onItemClick in the same 0 to 3 row order as the index fields.
     */
    public ArrayObjectAdapter decAdapter, aspectAdapter, subtitleAdapter, audioAdapter;
    public Presenter decPresenter, aspectPresenter, subtitlePresenter, audioPresenter;
    /**
     * Kept so that release, or a newer subtitle choice, can dispose a load that is still running.
     */
    Disposable optionsLoad, subtitleLoad;

    public DetailsFragment(VodMovie vod) {
        this.vod = vod;
        this.vodDetail = vod;
    }

    /** Downloads the subtitle of the language stored for the movie and shows it; none found, none shown. */
    public static void loadSubTitles(DetailsFragment page) {
        // A running load is disposed first, so a subtitle for an older language choice cannot
        // arrive after the newer one.
        if (page.subtitleLoad != null) {
            page.subtitleLoad.dispose();
        }
        String language = SubtitleConfigStore.getInstance().getLanguage(page.vod.getVodId());
        // The language stored for this movie picks the file; download errors go to an empty
        // consumer, so a failure leaves the subtitle view as it was.
        page.subtitleLoad = Observable.create(new SubtitleDownloader(language, page.vod.getVodId(), EPISODE_ID,
                        page.requireContext().getApplicationContext(), null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailsDataSubscriber(page), Functions.emptyConsumer());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new PlayerSettings(getContext());
        // One presenter object serves all four rows, so this single addListener call sends every
        // row's clicks to this page.
        decPresenter = aspectPresenter = subtitlePresenter = audioPresenter = new DetailsOptionPresenter(getContext());
        ((DetailsOptionPresenter) decPresenter).addListener(this);
        // Saved when the page is created, then posted with the movie so the favourites/history
        // page can add it as well.
        VodTagDBMgr.Ins().saveTag(VodTagDBMgr.TAG_HISTORY, vod);
        report("KEY_HISTORY_ADD_DEL", "KEY_HISTORY_MOVIE", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only the first time; when the page is shown again, only the post at the end runs.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.details_page_layout, container, false);
            ((TextView) rootView.findViewById(R.id.details_page_name)).setText(vod.getName());
            ((TextView) rootView.findViewById(R.id.details_page_info)).setText(getString(R.string.details_info,
                    vod.getDirector(), vod.getActor(), vod.getArea(), vod.getYear(), vod.getLang(),
                    // the kind the movie was opened from (its remark) heads its type
                    TextUtils.isEmpty(vod.getReMark()) ? vod.getTypeName() : vod.getReMark() + " " + vod.getTypeName(),
                    vod.getContent()));
            subtitleView = rootView.findViewById(R.id.details_page_subtitle);
            videoView = rootView.findViewById(R.id.details_page_video);
            // The movie's play URL is appended to whichever data host is current when the view is
            // built.
            videoView.setVideoPath(HostUtil.Ins().getCurDataHost() + vod.getPlayUrl());
            focusView = rootView.findViewById(R.id.details_page_fav);
            focusView.setOnClickListener(v -> {
                // The view's activated state records whether the movie is a favourite, so a click
                // on an unactivated view adds it and a click on an activated one removes it.
                boolean add = !v.isActivated();
                if (add) {
                    VodTagDBMgr.Ins().saveTag(VodTagDBMgr.TAG_FAV, vod);
                } else {
                    VodTagDBMgr.Ins().delTag(VodTagDBMgr.TAG_FAV, vod.getVodId());
                }
                showFavourite(add);
                report("KEY_FAV_ADD_DEL", "KEY_FAV_MOVIE", add);
            });
            // The starting state comes from the tag store, so a movie already marked as a
            // favourite opens with the switch on.
            showFavourite(VodTagDBMgr.Ins().isTagged(VodTagDBMgr.TAG_FAV, vod.getVodId()));
            // the option lists are built off the main thread: choosing the subtitle writes its store
            optionsLoad = Observable.create(new DetailsDataSubscriber(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(done -> showOptions());
        }
        focusView.post(new ActionRunnable(this, 10));
        return rootView;
    }

    private void showFavourite(boolean fav) {
        focusView.setActivated(fav);
        ((TextView) focusView).setText(fav ? R.string.details_faved : R.string.nav_fav);
    }

    /** Tells the favourites/history page of a change (HistoryFavoriteSubscriber reads the keys). */
    private void report(String flagKey, String movieKey, boolean add) {
        // For example, removing a favourite posts KEY_FAV_ADD_DEL set to false together with the
        // movie under KEY_FAV_MOVIE.
        Bundle bundle = new Bundle();
        bundle.putBoolean(flagKey, add);
        bundle.putParcelable(movieKey, vod);
        EventBus.getDefault().post(bundle);
    }

    /** A row of options for each list that has any, its index in the grid's tag. */
    void showOptions() {
        LinearLayout rows = rootView.findViewById(R.id.details_page_options);
        String[] titles = getResources().getStringArray(R.array.details_option_titles);
        // titles[i] names adapters[i]; each grid's tag is the list's index, not its place on
        // screen, so with no subtitles the audio row appears third but is tagged 3.
        ArrayObjectAdapter[] adapters = {decAdapter, aspectAdapter, subtitleAdapter, audioAdapter};
        for (int i = 0; i < adapters.length; i++) {
            if (adapters[i].size() == 0) {
                continue;
            }
            // Inflated with rows as its parent only for layout params; the row is attached by
            // addView below.
            View row = getLayoutInflater().inflate(R.layout.details_option_row, rows, false);
            ((TextView) row.findViewById(R.id.details_option_title)).setText(titles[i]);
            HorizontalGridView grid = row.findViewById(R.id.details_option_list);
            grid.setTag(i);
            grid.setAdapter(new ItemBridgeAdapter(adapters[i]));
            rows.addView(row);
        }
    }

    /** Picking an option marks it chosen and stores it; a subtitle language is loaded, "off" hides it. */
    @Override
    public void onItemClick(View view, int position) {
        // The clicked option's parent is the grid tagged in showOptions, which gives the row
        // number 0 to 3.
        int row = (Integer) ((View) view.getParent()).getTag();
        ArrayObjectAdapter adapter = new ArrayObjectAdapter[]{decAdapter, aspectAdapter, subtitleAdapter, audioAdapter}[row];
        // These are copies; the fields themselves are set in the switch below.
        int[] chosen = {decIndex, aspectIndex, subtitleIndex, audioIndex};
        // Status 1 unmarks the old choice and status 0 marks the new one; the bound check skips an
        // old index that lies outside the list.
        if (chosen[row] < adapter.size()) {
            ((DetailsRvItem) adapter.get(chosen[row])).setStatus(1);
            adapter.notifyArrayItemRangeChanged(chosen[row], 1);
        }
        DetailsRvItem item = (DetailsRvItem) adapter.get(position);
        item.setStatus(0);
        adapter.notifyArrayItemRangeChanged(position, 1);
        switch (row) {
            case 0:
                decIndex = position;
                // The decoder is stored by its position in the list, while the aspect ratio below
                // stores the item's value parsed as an int.
                settings.prefs.edit().putInt(PlayerSettings.KEY_DECODER, position).apply();
                break;
            case 1:
                aspectIndex = position;
                settings.prefs.edit().putInt(getString(R.string.pref_key_aspect_ratio), Integer.parseInt(item.getVal())).apply();
                break;
            case 2:
                subtitleIndex = position;
                // Stored before loading, because loadSubTitles reads the language back from this
                // store.
                SubtitleConfigStore.getInstance().setLanguage(vod.getVodId(), item.getVal());
                if (position > 0) {
                    loadSubTitles(this);
                } else {
                    if (subtitleLoad != null) {
                        subtitleLoad.dispose();
                    }
                    subtitleView.setVisibility(View.GONE);
                }
                break;
            default:
                audioIndex = position;
                // The audio item's value, parsed from its text, is the track index passed to the
                // player.
                videoView.selectTrack(Integer.parseInt(item.getVal()));
                break;
        }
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
        // Either load may still be running, or may never have started and so be null.
        for (Disposable d : new Disposable[]{optionsLoad, subtitleLoad}) {
            if (d != null) {
                d.dispose();
            }
        }
        // Null if the view was never created.
        if (videoView != null) {
            videoView.stop();
        }
    }
}
