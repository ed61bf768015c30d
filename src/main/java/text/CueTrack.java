package text;

import java.util.List;

/** Timed cues: the event times at which they change, and the cues shown at a time. */
public interface CueTrack {
    int eventCount();

    int nextEventIndex(long timeUs);

    long eventTime(int index);

    List cues(long timeUs);
}
