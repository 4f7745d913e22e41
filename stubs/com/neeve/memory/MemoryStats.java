package com.neeve.memory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;

/**
 * Stand-in for the platform's memory statistics: it counts allocations by class and kind.
 */
public final class MemoryStats {
    public enum EntityType {
        Collection
    }

    private static final MemoryStats _instance = new MemoryStats();

    private final ConcurrentHashMap<String, LongAdder> _allocations = new ConcurrentHashMap<String, LongAdder>();

    public static MemoryStats getInstance() {
        return _instance;
    }

    public final void onEntityAllocated(Class<?> type, EntityType kind, boolean pooled) {
        _allocations.computeIfAbsent(type.getName() + '/' + kind + (pooled ? "/pooled" : ""), k -> new LongAdder()).increment();
    }

    @Override
    public final String toString() {
        return "MemoryStats " + _allocations;
    }
}
