package com.neeve.lang;

import java.util.LinkedHashMap;

/**
 * Stand-in for the platform's long-keyed map that keeps insertion order.
 */
public final class XLongLinkedHashMap<V> {
    private final LinkedHashMap<Long, V> _map = new LinkedHashMap<Long, V>();

    public final V get(long key) {
        return _map.get(key);
    }

    public final V put(long key, V value) {
        return _map.put(key, value);
    }

    public final int size() {
        return _map.size();
    }

    public final XIterable<V> values() {
        return () -> XIterator.over(_map.values().iterator());
    }
}
