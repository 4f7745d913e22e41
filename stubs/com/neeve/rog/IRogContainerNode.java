package com.neeve.rog;

/**
 * Stand-in for the platform's interface of a node that holds child nodes.
 */
public interface IRogContainerNode extends IRogNode {
}
