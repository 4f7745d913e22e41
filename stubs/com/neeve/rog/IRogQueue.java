package com.neeve.rog;

import com.neeve.lang.XIterator;

/**
 * Stand-in for the platform's queue interface: offer appends at the tail, poll takes the oldest.
 */
public interface IRogQueue<E> {
    int size();

    /**
     * Walks from the newest element (the tail) to the oldest.
     */
    XIterator<E> reusableReverseIterator();

    boolean offer(E element);

    E poll();
}
