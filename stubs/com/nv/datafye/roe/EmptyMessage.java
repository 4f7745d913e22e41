package com.nv.datafye.roe;

import com.neeve.rog.IRogMessage;
import com.neeve.rog.impl.RogNode;

/**
 * Stand-in for the message model's empty message, which carries no fields.
 */
public final class EmptyMessage extends RogNode implements IRogMessage {
    EmptyMessage() {
        super(MessageFactory.OFID, MessageFactory.VFID, MessageFactory.ID_EmptyMessage, null, false);
    }

    public static EmptyMessage create() {
        return new EmptyMessage();
    }
}
