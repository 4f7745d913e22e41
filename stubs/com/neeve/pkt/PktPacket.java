package com.neeve.pkt;

/**
 * Stand-in for the platform's packet: its body holds the bytes of a serialized object.
 */
public final class PktPacket {

    /**
     * The body is its own buffer; its bytes are always complete, so sync has nothing to do.
     */
    public static final class Body {
        private byte[] _bytes = new byte[0];

        public final void sync() {
        }

        public final void putFrom(Body other) {
            _bytes = other._bytes.clone();
        }

        public final Body getBuffer() {
            return this;
        }

        public final int getLength() {
            return _bytes.length;
        }

        public final byte[] getBytes() {
            return _bytes;
        }

        public final void setBytes(byte[] bytes) {
            _bytes = bytes;
        }
    }

    private final Body _body = new Body();

    public final Body getBody() {
        return _body;
    }

    /**
     * Packets are not pooled here: disposing drops the body's bytes.
     */
    public final void dispose() {
        _body._bytes = new byte[0];
    }
}
