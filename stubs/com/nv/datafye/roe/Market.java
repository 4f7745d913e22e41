package com.nv.datafye.roe;

/**
 * Stand-in for the message model's markets; a constant's name is its directory name on disk.
 */
public enum Market {
    SIP
}
