package com.nv.datafye.roe;

import com.neeve.rog.IRogMessage;
import com.neeve.rog.impl.RogNode;

/**
 * Stand-in for the message model's end-of-day command, which carries no fields.
 */
public final class EODMessage extends RogNode implements IRogMessage {
    EODMessage() {
        super(MessageFactory.OFID, MessageFactory.VFID, MessageFactory.ID_EODMessage, null, false);
    }

    public static EODMessage create() {
        return new EODMessage();
    }
}
