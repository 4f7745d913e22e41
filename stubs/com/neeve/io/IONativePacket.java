package com.neeve.io;

/**
 * Stand-in for the platform's packet over native memory; the memory is a (direct) buffer here.
 */
public final class IONativePacket {
    public java.nio.ByteBuffer addr;
    public int offset;
    public int length;
}
