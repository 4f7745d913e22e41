package com.nv.datafye.roe;

/**
 * Stand-in for the message model's hour OHLC of one symbol.
 */
public final class HourOHLCMessage extends OHLCMessage {
    HourOHLCMessage() {
        super(MessageFactory.ID_HourOHLCMessage);
    }

    public static HourOHLCMessage create() {
        return new HourOHLCMessage();
    }
}
