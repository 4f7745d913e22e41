package com.neeve.lang;

import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Stand-in for the platform's map that keeps insertion order. Removing or clearing leaves the
 * values to their owner.
 */
public final class XLinkedHashMap<K, V> {
    private final LinkedHashMap<K, V> _map = new LinkedHashMap<K, V>();

    public final V get(Object key) {
        return _map.get(key);
    }

    public final V put(K key, V value) {
        return _map.put(key, value);
    }

    public final V remove(Object key) {
        return _map.remove(key);
    }

    public final void clear() {
        _map.clear();
    }

    public final int size() {
        return _map.size();
    }

    public final XIterable<V> values() {
        return () -> XIterator.over(_map.values().iterator());
    }

    public final Set<K> keySet() {
        return _map.keySet();
    }
}
