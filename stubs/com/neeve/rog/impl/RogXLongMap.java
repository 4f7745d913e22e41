package com.neeve.rog.impl;

import com.neeve.rog.IRogLongMap;
import com.neeve.rog.IRogNode;

import java.util.LinkedHashMap;

/**
 * Stand-in for the platform's long-keyed map of nodes, in insertion order. The key is kept on
 * the element through getMapElementKey/setMapElementKey. Its elements are replicated as nodes of
 * their own, so its own serialized form holds no fields.
 */
public abstract class RogXLongMap<V> extends RogNode implements IRogLongMap<V> {
    private final LinkedHashMap<Long, V> _map = new LinkedHashMap<Long, V>();

    protected RogXLongMap(short ofid, short vfid, short typeId, com.eaio.uuid.UUID id, boolean container) {
        super(ofid, vfid, typeId, id, container);
    }

    protected abstract long getMapElementKey(V element);

    protected abstract void setMapElementKey(V element, long key);

    /**
     * Puts the element in under the key read from it.
     */
    @SuppressWarnings("unchecked")
    public void addChild(IRogNode element) {
        _map.put(getMapElementKey((V) element), (V) element);
    }

    public final V get(long key) {
        return _map.get(key);
    }

    public final V put(long key, V value) {
        setMapElementKey(value, key);
        return _map.put(key, value);
    }
}
