package com.neeve.io;

/**
 * Stand-in for the platform's packet over a byte array.
 */
public final class IOBufferPacket {
    public byte[] buf;
    public int offset;
    public int length;
}
