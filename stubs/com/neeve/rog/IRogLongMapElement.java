package com.neeve.rog;

/**
 * Stand-in for the platform's interface of an element of a long-keyed map.
 */
public interface IRogLongMapElement {
}
