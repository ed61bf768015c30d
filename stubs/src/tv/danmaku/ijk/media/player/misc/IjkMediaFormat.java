/*
 * Stand-in for ijkplayer's IjkMediaFormat (see IjkMediaPlayer): a track's format, of which it knows
 * nothing more.
 */
package tv.danmaku.ijk.media.player.misc;

public class IjkMediaFormat {
}
