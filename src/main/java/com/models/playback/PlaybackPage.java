/*
 * Reuses LivePage's layout and lifecycle, but plays a chosen programme of the channel from its
 * start time instead of the live stream.
 */
package com.models.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.ActionRunnable;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.models.live.LivePage;
import com.models.live.datas.SamedayEpgBean;

/**
 * Plays a past programme: the live page's layout with the first channel's programmes, where the
 * chosen one plays (nothing plays before a choice).
 */
public class PlaybackPage extends LivePage implements View.OnClickListener {
    public SamedayEpgBean programme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Set before the list creates any rows, so every row gets this page as its click listener.
        epgAdapter.onClick = this;
        return view;
    }

    @Override
    public void onClick(View row) {
        // The holder from the row's tag gives the adapter position of the clicked programme.
        programme = epgAdapter.getItemAt(((BaseViewHolder) row.getTag()).getAdapterPosition());
        play();
    }

    @Override
    public void play() {
        // Until a row is clicked, the play call from LivePage's onResume opens nothing, and this
        // play never touches the watched list.
        if (programme != null) {
            // For example, "/live/1" with start "08:00" opens "/live/1?start=08:00".
            open(chal.getUrl() + "?start=" + programme.getStart(), chal.getName() + "  " + programme.getTitle());
        }
    }

    @Override
    public Runnable stopTask() {
        return new ActionRunnable(new PlayerStopTask(this), 6);
    }

    public static final class PlayerStopTask {
        public final PlaybackPage page;

        public PlayerStopTask(PlaybackPage page) {
            this.page = page;
        }
    }
}
