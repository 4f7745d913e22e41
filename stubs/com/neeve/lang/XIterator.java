package com.neeve.lang;

import java.util.Iterator;

/**
 * Stand-in for the platform's iterator: next() returns null once it is exhausted.
 */
public interface XIterator<E> extends Iterator<E> {

    static <E> XIterator<E> over(final Iterator<E> iterator) {
        return new XIterator<E>() {
            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public E next() {
                return iterator.hasNext() ? iterator.next() : null;
            }
        };
    }
}
