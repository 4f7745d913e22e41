package com.nv.datafye.roe;

/**
 * Stand-in for the message model's week OHLC of one symbol.
 */
public final class WeekOHLCMessage extends OHLCMessage {
    WeekOHLCMessage() {
        super(MessageFactory.ID_WeekOHLCMessage);
    }

    public static WeekOHLCMessage create() {
        return new WeekOHLCMessage();
    }
}
