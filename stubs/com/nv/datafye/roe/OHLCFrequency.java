package com.nv.datafye.roe;

/**
 * Stand-in for the message model's OHLC frequencies; a constant's name is its directory name on
 * disk.
 */
public enum OHLCFrequency {
    Second, Minute, Hour, Day, Week
}
