package com.neeve.rog;

/**
 * Stand-in for the platform's interface of a node that can copy itself.
 */
public interface IRogCopyableNode<T> {
    T copy();
}
