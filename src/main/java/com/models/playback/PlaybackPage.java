package com.models.playback;

import android.view.View;

import app.base.BaseFragment;

import com.models.vod.views.medias.IjkVideoView;

/** Plays a past programme. */
public class PlaybackPage extends BaseFragment {
    public IjkVideoView player;
    public View loadingView;

    public static IjkVideoView playerOf(PlaybackPage page) {
        return page.player;
    }

    public static View loadingViewOf(PlaybackPage page) {
        return page.loadingView;
    }

    public static final class PlayerStopTask {
        public final PlaybackPage page;

        public PlayerStopTask(PlaybackPage page) {
            this.page = page;
        }
    }
}
