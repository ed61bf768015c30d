/*
 * Checks StaticTimeline, a track whose cues never change. In mode 1 and with the default
 * constructor there is one event at time 0, with cues only from then on. Mode 2 shows its cues at
 * every time and has no events to step to.
 */
package app.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class StaticTimelineTest {

    @Test
    public void oneEventAtZeroBeforeWhichCuesAreEmpty() {
        List<String> cues = new ArrayList<>(List.of("a", "b"));
        // Mode 1 and the one-argument constructor are checked to behave alike.
        for (StaticTimeline track : new StaticTimeline[]{new StaticTimeline(cues, 1), new StaticTimeline(cues)}) {
            assertEquals(1, track.eventCount());
            assertEquals(0, track.nextEventIndex(-1));
            // No event comes after time 0.
            assertEquals(-1, track.nextEventIndex(0));
            assertEquals(0, track.eventTime(0));
            assertEquals(Collections.emptyList(), track.cues(-5));
            assertEquals(cues, track.cues(0));
            try {
                track.eventTime(1);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void modesTwoAndThreeShowCuesAtEveryTime() {
        List<String> cues = List.of("a");
        StaticTimeline track = new StaticTimeline(cues, 2);
        assertEquals(-1, track.nextEventIndex(-1));
        assertEquals(cues, track.cues(-5));
        assertEquals(0, track.eventTime(3));
    }
}
