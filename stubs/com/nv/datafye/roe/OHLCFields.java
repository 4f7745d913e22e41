package com.nv.datafye.roe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.rog.impl.RogNode;

/**
 * Stand-in for the message model's OHLC fields: one candle of a historical response, and the base
 * of the OHLC messages. The timestamp is in epoch milliseconds.
 */
public class OHLCFields extends RogNode {

    /**
     * Writes the fields of this candle. done() ends it, and the parent serializer goes on.
     */
    public final class Serializer {
        public final Serializer timestamp(long timestamp) {
            _timestamp = timestamp;
            return this;
        }

        public final Serializer open(double open) {
            _open = open;
            return this;
        }

        public final Serializer high(double high) {
            _high = high;
            return this;
        }

        public final Serializer low(double low) {
            _low = low;
            return this;
        }

        public final Serializer close(double close) {
            _close = close;
            return this;
        }

        public final Serializer volume(long volume) {
            _volume = volume;
            return this;
        }

        /**
         * The fields are already in the candle, so there is nothing left to write.
         */
        public final void done() {
        }
    }

    private long _timestamp;
    private double _open;
    private double _high;
    private double _low;
    private double _close;
    private long _volume;

    /**
     * A candle, which has no type id of its own.
     */
    OHLCFields() {
        this((short) 0);
    }

    OHLCFields(short typeId) {
        super(MessageFactory.OFID, MessageFactory.VFID, typeId, null, false);
    }

    @JsonProperty("timestamp")
    public final long getTimestamp() {
        return _timestamp;
    }

    public final void setTimestamp(long timestamp) {
        _timestamp = timestamp;
    }

    @JsonProperty("open")
    public final double getOpen() {
        return _open;
    }

    public final void setOpen(double open) {
        _open = open;
    }

    @JsonProperty("high")
    public final double getHigh() {
        return _high;
    }

    public final void setHigh(double high) {
        _high = high;
    }

    @JsonProperty("low")
    public final double getLow() {
        return _low;
    }

    public final void setLow(double low) {
        _low = low;
    }

    @JsonProperty("close")
    public final double getClose() {
        return _close;
    }

    public final void setClose(double close) {
        _close = close;
    }

    @JsonProperty("volume")
    public final long getVolume() {
        return _volume;
    }

    public final void setVolume(long volume) {
        _volume = volume;
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
