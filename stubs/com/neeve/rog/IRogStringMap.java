package com.neeve.rog;

import com.neeve.lang.XString;

import java.util.Collection;

/**
 * Stand-in for the platform's interface of a string-keyed map.
 */
public interface IRogStringMap<V> {
    V get(XString key);

    V put(XString key, V value);

    V remove(XString key);

    int size();

    Collection<V> values();
}
