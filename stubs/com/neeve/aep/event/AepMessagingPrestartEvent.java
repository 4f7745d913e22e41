package com.neeve.aep.event;

import com.neeve.sma.MessageView;

/**
 * Stand-in for the platform's event fired before messaging starts; the message set here is the
 * first one the engine handles.
 */
public final class AepMessagingPrestartEvent {
    private MessageView _firstMessage;

    public final void setFirstMessage(MessageView message) {
        _firstMessage = message;
    }

    public final MessageView getFirstMessage() {
        return _firstMessage;
    }
}
