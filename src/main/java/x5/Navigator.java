package x5;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class Navigator {

    private Navigator() {
    }

    /** The ijk player behind a video view's player, or null when it is another one or none. */
    public static IjkMediaPlayer getPlayer(Object mediaPlayer) {
        return mediaPlayer instanceof IjkMediaPlayer ? (IjkMediaPlayer) mediaPlayer : null;
    }
}
