package com.nv.datafye.roe;

/**
 * Stand-in for the message model's day OHLC of one symbol.
 */
public final class DayOHLCMessage extends OHLCMessage {
    DayOHLCMessage() {
        super(MessageFactory.ID_DayOHLCMessage);
    }

    public static DayOHLCMessage create() {
        return new DayOHLCMessage();
    }
}
