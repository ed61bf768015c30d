/*
 * A CueTrack with one event at time 0 whose cues are the whole items list; mode decides whether
 * times before 0 see that list.
 */
package app.timeline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.renvanix.Env;

import text.CueTrack;

public final class StaticTimeline implements CueTrack {

    /**
     * Set to 0 by the empty constructor, 4 by the one-list constructor and any value by the
     * two-argument one. Modes 2 and 3 return items at every time and skip the index check; every
     * other mode returns items only from time 0 on.
     */
    public final int mode;
    public List items;

    public StaticTimeline() {
        this.mode = 0;
        items = new ArrayList<>();
    }

    public StaticTimeline(final List list, int mode) {
        this.mode = mode;
        items = list;
    }

    public StaticTimeline(final List list) {
        this.mode = 4;
        items = Collections.unmodifiableList(list);
    }

    @Override
    public int eventCount() {
        return 1;
    }

    @Override
    public int nextEventIndex(final long time) {
        switch (mode){
            case 1:
                return (time >= 0L) ? -1 : 0;
            case 2:
            case 3:
                return -1;
        }
        return (time >= 0L) ? -1 : 0;
    }

    @Override
    public long eventTime(final int index) {
        switch (mode){
            case 1:
                Env.checkArgument(index == 0);
                return 0;
            case 2:
            case 3:
                return 0;
        }
        Env.checkArgument(index == 0);
        return 0;
    }

    @Override
    public List cues(final long time) {

        switch (mode){
            case 1:
                return (time >= 0L) ? this.items : Collections.emptyList();
            case 2:
            case 3:
                return this.items;
        }
        return (time >= 0L) ? this.items : Collections.emptyList();
    }
}
