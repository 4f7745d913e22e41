package com.nv.datafye.roe;

/**
 * Stand-in for the message model's minute OHLC of one symbol.
 */
public final class MinuteOHLCMessage extends OHLCMessage {
    MinuteOHLCMessage() {
        super(MessageFactory.ID_MinuteOHLCMessage);
    }

    public static MinuteOHLCMessage create() {
        return new MinuteOHLCMessage();
    }
}
