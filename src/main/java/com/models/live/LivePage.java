/*
 * Shows a channel in the video view with its day's programmes listed beside it. onResume calls
 * play, which opens the channel's stream through open and moves the channel to the front of the
 * stored name list and of the watched group. onPause runs stopTask. PlayerListener is posted after
 * each open to hide the loading view once the player reports tracks. Subclasses change what play
 * opens and what stopTask stops.
 */
package com.models.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.channels.ChannelStore;
import app.core.ActionRunnable;
import app.home.ControlsFragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coolcat.tv.R;
import com.linklib.utils.AppAdapter;
import com.linklib.utils.HostUtil;
import com.models.live.datas.Chal;
import com.models.live.datas.SamedayEpgBean;
import com.models.vod.views.medias.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a live channel (without one, the first channel of the first group that has one) and lists
 * its day's programmes; the control bar names it. While shown it plays, and a played channel goes
 * first in the watched list ("HIS-LIST") and group.
 */
public class LivePage extends BaseFragment {
    public final Chal chal;
    public Binding binding;
    public EpgAdapter epgAdapter;
    public IjkVideoView player;
    public View loadingView;
    public final PlayerListener playerListener = new PlayerListener(this);

    public LivePage() {
        this(firstChal());
    }

    public LivePage(Chal chal) {
        this.chal = chal;
    }

    /**
     * Walks the groups in the map's iteration order and takes the first channel of the first
     * non-empty group. Returns null when there are no groups or every group is empty.
     */
    static Chal firstChal() {
        for (ArrayList<Chal> group : ChannelStore.groups.values()) {
            if (!group.isEmpty()) {
                return group.get(0);
            }
        }
        return null;
    }

    public static Binding bindingOf(LivePage page) {
        return page.binding;
    }

    public static EpgAdapter epgAdapterOf(LivePage page) {
        return page.epgAdapter;
    }

    public static IjkVideoView playerOf(LivePage page) {
        return page.player;
    }

    public static View loadingViewOf(LivePage page) {
        return page.loadingView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is built once and reused whenever the fragment's view is created again,
        // for example on return from the back stack. The list, adapter and player therefore stay
        // the same objects.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.live_page_layout, container, false);
            player = rootView.findViewById(R.id.live_page_layout_player);
            loadingView = rootView.findViewById(R.id.live_page_layout_loading);
            binding = new Binding();
            binding.epgList = rootView.findViewById(R.id.live_page_layout_epg_list);
            binding.epgList.setLayoutManager(new LinearLayoutManager(getContext()));
            epgAdapter = new EpgAdapter();
            // The programmes are copied into the adapter's own list at creation, so later
            // additions to the channel's list do not reach it.
            epgAdapter.items.addAll(chal.getEpgs());
            binding.epgList.setAdapter(epgAdapter);
            // Posting defers the task to the list's message queue, so it runs after view creation
            // rather than during it.
            binding.epgList.post(new ActionRunnable(new EpgFocusTask(this), 2));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        play();
    }

    @Override
    public void onPause() {
        stopTask().run();
        super.onPause();
    }

    /** Plays the channel and records it as watched. */
    public void play() {
        open(chal.getUrl(), chal.getName());
        // The stored list is an ArrayList of names, most recent first, and is null on first use.
        ArrayList<String> names = (ArrayList<String>) AppAdapter.getInstance().getObj("HIS-LIST");
        names = names == null ? new ArrayList<>() : names;
        // Removing the name first keeps each name only once: with ["A","B"] and B played, the list
        // becomes ["B","A"].
        names.remove(chal.getName());
        names.add(0, chal.getName());
        AppAdapter.getInstance().saveObj("HIS-LIST", names);
        // The watched group is keyed by the hist_tv string. remove goes by Chal.equals, so any
        // channel object with the same name is the one moved.
        ArrayList<Chal> watched = ChannelStore.groups.get(getString(R.string.hist_tv));
        if (watched != null) {
            watched.remove(chal);
            watched.add(0, chal);
        }
    }

    /** Shows the loading view until the player has opened the media at path; the control bar shows title. */
    public void open(String path, String title) {
        loadingView.setVisibility(View.VISIBLE);
        player.setVideoPath(HostUtil.Ins().getCurDataHost() + path);
        // The listener runs once from the player's queue, and the loading view is hidden only if
        // the tracks are known by then.
        player.post(playerListener);
        // On every open, a new ControlsFragment replaces the previous one in the controls area.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.live_page_layout_controls, new ControlsFragment(title)).commit();
    }

    /** Stops the player and hides the loading view. */
    public Runnable stopTask() {
        return new ActionRunnable(new PlayerListener.StopTask(playerListener), 3);
    }

    public static final class Binding {
        public RecyclerView epgList;
    }

    /** The programmes, one a row ("start-end title"); each row view's tag is its holder. */
    public static final class EpgAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public final List<SamedayEpgBean> items = new ArrayList<>();
        public View.OnClickListener onClick;

        public SamedayEpgBean getItemAt(int position) {
            return items.get(position);
        }

        /**
         * Row text is "start-end  title", for example "08:00-09:00  News".
         */
        public void bindItem(SamedayEpgBean item, BaseViewHolder holder) {
            ((TextView) holder.itemView).setText(item.getStart() + "-" + item.getEnd() + "  " + item.getTitle());
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.kind_second_item, parent, false));
            // The tag lets a click listener reach the row's holder and so its adapter position, as
            // PlaybackPage does.
            holder.itemView.setTag(holder);
            // onClick is read when a row is created, so it must be set before the list lays out
            // its first rows; rows made earlier keep the old value.
            holder.itemView.setOnClickListener(onClick);
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            bindItem(items.get(position), holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    public static final class EpgFocusTask {
        public final LivePage page;

        public EpgFocusTask(LivePage page) {
            this.page = page;
        }
    }

    /** Posted after the media is given to the player: once it has opened it, the loading view goes. */
    public static final class PlayerListener implements Runnable {
        public final LivePage page;

        public PlayerListener(LivePage page) {
            this.page = page;
        }

        @Override
        public void run() {
            // getTrackInfo stays null while no media is open in the player.
            if (page.player.getTrackInfo() != null) {
                page.loadingView.setVisibility(View.GONE);
            }
        }

        public static final class StopTask {
            public final PlayerListener outer;

            public StopTask(PlayerListener outer) {
                this.outer = outer;
            }
        }
    }
}
