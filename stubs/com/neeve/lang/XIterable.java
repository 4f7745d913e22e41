package com.neeve.lang;

/**
 * Stand-in for the platform's view of a collection whose iterator is an XIterator.
 */
public interface XIterable<E> {
    XIterator<E> iterator();
}
