package com.neeve.rog.impl;

import java.util.ArrayDeque;
import java.util.function.Function;

/**
 * Stand-in for the platform's pool of nodes: get hands out a released node, or a new one made
 * with the argument's id, and reports which through the argument's wasCreated.
 */
public final class RogNodePool<T extends RogNode> {

    public static class CreateArgument {
        private com.eaio.uuid.UUID _id;
        public boolean wasCreated;

        public final CreateArgument init(com.eaio.uuid.UUID id) {
            _id = id;
            return this;
        }
    }

    private final Function<com.eaio.uuid.UUID, T> _creator;
    private final ArrayDeque<RogNode> _released = new ArrayDeque<RogNode>();

    public RogNodePool(Function<com.eaio.uuid.UUID, T> creator) {
        _creator = creator;
    }

    @SuppressWarnings("unchecked")
    public final synchronized T get(CreateArgument arg) {
        RogNode node = _released.poll();
        arg.wasCreated = node == null;
        if (node == null) {
            node = _creator.apply(arg._id);
            node._pool = this;
        }
        return (T) node;
    }

    final synchronized void release(RogNode node) {
        _released.push(node);
    }
}
