package com.neeve.rog;

/**
 * Stand-in for the platform's interface of a long-keyed map.
 */
public interface IRogLongMap<V> {
    V get(long key);

    V put(long key, V value);
}
