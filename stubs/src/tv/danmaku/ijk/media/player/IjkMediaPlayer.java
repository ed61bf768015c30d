/*
 * Stand-in for ijkplayer's IjkMediaPlayer (a player is a device, not rebuilt): it plays nothing and
 * reports the tracks of the media it was given.
 */
package tv.danmaku.ijk.media.player;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

/**
 * The data source's query names the media's tracks in order, e.g.
 * "http://host/a.mp4?tracks=video,audio,audio" (types: video, audio, timedtext); without it the
 * media has one video and one audio track. The first track of each type is the one it plays, until
 * selectTrack picks another.
 */
public class IjkMediaPlayer {
    private static final List<String> TYPES = Arrays.asList("unknown", "video", "audio", "timedtext");
    private ITrackInfo[] tracks = new ITrackInfo[0];
    /** The track picked for each type, -1 for none. */
    private final int[] chosen = {-1, -1, -1, -1};

    public void setDataSource(String path) {
        String names = Uri.parse(path).getQueryParameter("tracks");
        String[] list = (names == null ? "video,audio" : names).split(",");
        tracks = new ITrackInfo[list.length];
        for (int i = 0; i < list.length; i++) {
            int type = Math.max(ITrackInfo.MEDIA_TRACK_TYPE_UNKNOWN, TYPES.indexOf(list[i].trim()));
            tracks[i] = new ITrackInfo() {
                private final IjkMediaFormat format = new IjkMediaFormat();

                @Override
                public IjkMediaFormat getFormat() {
                    return format;
                }

                @Override
                public int getTrackType() {
                    return type;
                }
            };
        }
    }

    public ITrackInfo[] getTrackInfo() {
        return tracks;
    }

    /** The index in getTrackInfo of the track of trackType it plays; -1 when the media has none. */
    public int getSelectedTrack(int trackType) {
        if (chosen[trackType] >= 0) {
            return chosen[trackType];
        }
        for (int i = 0; i < tracks.length; i++) {
            if (tracks[i].getTrackType() == trackType) {
                return i;
            }
        }
        return -1;
    }

    /** Plays the track at that index of getTrackInfo in place of the one of its type. */
    public void selectTrack(int track) {
        chosen[tracks[track].getTrackType()] = track;
    }
}
