package com.neeve.aep;

import com.neeve.sma.MessageView;
import com.neeve.trace.Tracer;

import java.util.IdentityHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the platform's message sender of an engine: a reply goes back to the client that
 * sent the request. Used on the engine thread only.
 */
public final class AepMessageSender {
    private final IdentityHashMap<MessageView, Consumer<MessageView>> _replyTo = new IdentityHashMap<MessageView, Consumer<MessageView>>();

    AepMessageSender() {
    }

    /**
     * Sets (or with null, drops) where the reply to the request goes.
     */
    final void expectReply(MessageView request, Consumer<MessageView> replyTo) {
        if (replyTo != null) {
            _replyTo.put(request, replyTo);
        } else {
            _replyTo.remove(request);
        }
    }

    public final void sendReply(MessageView request, MessageView response) {
        Consumer<MessageView> replyTo = _replyTo.remove(request);
        if (replyTo != null) {
            replyTo.accept(response);
        } else {
            Tracer.get("nv.aep").log("No client waits for a reply to " + request.getClass().getSimpleName(),
                    Tracer.Level.WARNING);
        }
    }
}
