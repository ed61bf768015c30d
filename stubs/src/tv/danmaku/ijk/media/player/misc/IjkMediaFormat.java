package tv.danmaku.ijk.media.player.misc;

/** Stand-in for ijkplayer's IjkMediaFormat (see IjkMediaPlayer): a track's format, of which it knows nothing more. */
public class IjkMediaFormat {
}
