package com.neeve.rog;

/**
 * Stand-in for the platform's interface of a node of the object graph.
 */
public interface IRogNode {
}
