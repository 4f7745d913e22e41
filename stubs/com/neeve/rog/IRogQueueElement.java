package com.neeve.rog;

/**
 * Stand-in for the platform's interface of an element of a queue.
 */
public interface IRogQueueElement {
}
