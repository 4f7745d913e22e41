package com.nv.datafye.roe;

/**
 * Stand-in for the message model's second OHLC of one symbol.
 */
public final class SecondOHLCMessage extends OHLCMessage {
    SecondOHLCMessage() {
        super(MessageFactory.ID_SecondOHLCMessage);
    }

    public static SecondOHLCMessage create() {
        return new SecondOHLCMessage();
    }
}
