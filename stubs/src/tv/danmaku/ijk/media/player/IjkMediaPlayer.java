package tv.danmaku.ijk.media.player;

import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (a player is a device, not rebuilt): it plays nothing and
 * reports the tracks of the media it was given. The data source's query names them in order, e.g.
 * "http://host/a.mp4?tracks=video,audio,audio" (types: video, audio, timedtext); without it the
 * media has one video and one audio track. The first track of each type is selected until
 * selectTrack picks another.
 */
public class IjkMediaPlayer {
    private static final List<String> TYPES = Arrays.asList("unknown", "video", "audio", "timedtext");
    private ITrackInfo[] tracks = new ITrackInfo[0];
    private final Map<Integer, Integer> selected = new HashMap<>();

    public void setDataSource(String path) {
        String names = Uri.parse(path).getQueryParameter("tracks");
        String[] list = (names == null ? "video,audio" : names).split(",");
        tracks = new ITrackInfo[list.length];
        selected.clear();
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
            selected.putIfAbsent(type, i);
        }
    }

    public ITrackInfo[] getTrackInfo() {
        return tracks;
    }

    /** The index in getTrackInfo of the selected track of trackType; -1 when it has none. */
    public int getSelectedTrack(int trackType) {
        Integer track = selected.get(trackType);
        return track == null ? -1 : track;
    }

    public void selectTrack(int track) {
        selected.put(tracks[track].getTrackType(), track);
    }
}
