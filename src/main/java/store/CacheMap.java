package store;

import java.util.LinkedHashMap;
import java.util.Map;

/** A map that keeps at most maxSize entries and drops the least recently used one past that. */
public final class CacheMap<K, V> extends LinkedHashMap<K, V> {

    public final int maxSize;

    public CacheMap() {
        this(64);
    }

    public CacheMap(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
