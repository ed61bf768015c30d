package com.models.vod.views.medias;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class PlayerUtils {

    private PlayerUtils() {
    }

    /** The ijk player behind a video view's player, or null when it is another one or none. */
    public static IjkMediaPlayer getPlayer(Object mediaPlayer) {
        return mediaPlayer instanceof IjkMediaPlayer ? (IjkMediaPlayer) mediaPlayer : null;
    }
}
