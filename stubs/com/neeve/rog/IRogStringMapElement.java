package com.neeve.rog;

import com.neeve.lang.XString;

/**
 * Stand-in for the platform's interface of an element of a string-keyed map.
 */
public interface IRogStringMapElement {
    /**
     * The key cached for the element before it is added to a string-keyed map.
     */
    XString getXStringMapKey();
}
