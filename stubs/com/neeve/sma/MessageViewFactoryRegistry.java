package com.neeve.sma;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's registry of message view factories, keyed by vfid. Registering a
 * factory again with the same vfid replaces the earlier one.
 */
public final class MessageViewFactoryRegistry {
    private static final MessageViewFactoryRegistry _instance = new MessageViewFactoryRegistry();

    private final ConcurrentHashMap<Short, MessageViewFactory> _factories = new ConcurrentHashMap<Short, MessageViewFactory>();

    public static MessageViewFactoryRegistry getInstance() {
        return _instance;
    }

    public final void registerMessageViewFactory(MessageViewFactory factory) {
        _factories.put(factory.getVfid(), factory);
    }

    public final MessageViewFactory getMessageViewFactory(short vfid) {
        return _factories.get(vfid);
    }
}
