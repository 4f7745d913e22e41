package com.neeve.rog.impl;

import com.neeve.lang.XIterator;
import com.neeve.rog.IRogQueue;

import java.util.ArrayDeque;

/**
 * Stand-in for the platform's queue of nodes: offer appends at the tail, poll takes the head. Its
 * elements are replicated as nodes of their own, so its own serialized form holds no fields.
 */
public abstract class RogQueue<E> extends RogNode implements IRogQueue<E> {
    private final ArrayDeque<E> _queue = new ArrayDeque<E>();

    protected RogQueue(short ofid, short vfid, short typeId, com.eaio.uuid.UUID id, boolean container) {
        super(ofid, vfid, typeId, id, container);
    }

    public final int size() {
        return _queue.size();
    }

    public final XIterator<E> reusableReverseIterator() {
        return XIterator.over(_queue.descendingIterator());
    }

    public final boolean offer(E element) {
        return _queue.offer(element);
    }

    public final E poll() {
        return _queue.poll();
    }
}
