package com.neeve.rog.impl;

import com.neeve.lang.XString;
import com.neeve.rog.IRogNode;
import com.neeve.rog.IRogStringMap;
import com.neeve.rog.IRogStringMapElement;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Stand-in for the platform's string-keyed map of nodes, in insertion order. Its elements are
 * replicated as nodes of their own, so its own serialized form holds no fields.
 */
public abstract class RogXStringMap<V> extends RogNode implements IRogStringMap<V> {
    private final LinkedHashMap<XString, V> _map = new LinkedHashMap<XString, V>();

    protected RogXStringMap(short ofid, short vfid, short typeId, com.eaio.uuid.UUID id, boolean container) {
        super(ofid, vfid, typeId, id, container);
    }

    /**
     * Puts the element in under the key cached on it.
     */
    @SuppressWarnings("unchecked")
    public void addChild(IRogNode element) {
        _map.put(((IRogStringMapElement) element).getXStringMapKey(), (V) element);
    }

    public final V get(XString key) {
        return _map.get(key);
    }

    public final V put(XString key, V value) {
        return _map.put(key, value);
    }

    public final V remove(XString key) {
        return _map.remove(key);
    }

    public final int size() {
        return _map.size();
    }

    public final Collection<V> values() {
        return _map.values();
    }
}
