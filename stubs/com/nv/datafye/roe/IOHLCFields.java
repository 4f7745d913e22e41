package com.nv.datafye.roe;

/**
 * Stand-in for the message model's OHLC fields. The timestamp is in epoch milliseconds.
 */
public interface IOHLCFields {
    long getTimestamp();

    double getOpen();

    double getHigh();

    double getLow();

    double getClose();

    long getVolume();

    long getCount();
}
