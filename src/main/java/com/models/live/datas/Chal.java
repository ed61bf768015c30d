/*
 * Holds a live channel's id, name, stream path and day's programmes, and compares channels by name
 * alone.
 */
package com.models.live.datas;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A live channel of a channel group; channels are the same channel when their names agree. */
public class Chal {
    private int id;
    private String name;
    private String url;
    private final List<SamedayEpgBean> epgs = new ArrayList<>();

    public Chal() {
    }

    public Chal(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() { return id; }
    public String getName() { return name; }
    public String getUrl() { return url; }
    /** The day's programmes. */
    public List<SamedayEpgBean> getEpgs() { return epgs; }

    @Override
    public boolean equals(Object o) {
        // id and url are ignored: two channels named "News" with different ids are equal, which
        // lets LivePage find one in a list by name.
        return o instanceof Chal && Objects.equals(name, ((Chal) o).name);
    }

    @Override
    public int hashCode() {
        // Hashes only the name, so equal channels hash alike and a null name gives 0.
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "Chal{" + id + "," + name + "}";
    }
}
