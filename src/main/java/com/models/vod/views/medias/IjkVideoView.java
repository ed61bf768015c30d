package com.models.vod.views.medias;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/** The video area: it gives a media to the player and asks it for the media's tracks. */
public class IjkVideoView extends FrameLayout {
    /** The player of the media shown; null when none is open. */
    public Object mediaPlayer;
    public String videoPath;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The aspect ratio used when none is stored: 0, fit the screen. */
    public static int getAspectRatioDefault() {
        return 0;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        IjkMediaPlayer player = new IjkMediaPlayer();
        player.setDataSource(path);
        mediaPlayer = player;
    }

    /** The tracks of the open media; null when none is open. */
    public ITrackInfo[] getTrackInfo() {
        return mediaPlayer instanceof IjkMediaPlayer ? ((IjkMediaPlayer) mediaPlayer).getTrackInfo() : null;
    }

    /** Plays the track at that index of getTrackInfo in place of the one of its type. */
    public void selectTrack(int track) {
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).selectTrack(track);
        }
    }

    public void stop() {
        mediaPlayer = null;
        videoPath = null;
    }
}
