/*
 * Stores one bar as seven fields: a timestamp, the open, high, low and close prices, a volume and
 * a count, each with a has-flag beside its value. A setter writes the value and raises its flag,
 * while a clear writes 0 and drops the flag. A getter returns the value whatever the flag, so a
 * getter alone cannot tell a stored 0 from an unset field. No relation among the prices is
 * checked; each field is set on its own.
 */
package com.nv.datafye.ohlc.historical.state;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.impl.RogNode;
import com.neeve.rog.impl.RogNodePool;

/**
 * One OHLC bar of a symbol's second, minute or hour series. Instances are pooled: StateFactory
 * hands them out, and dispose clears one and returns it to the pool.
 */
@AdmGenerated(
encoding = "quark",
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
@AdmFactoryInfo(
factoryClass = StateFactory.class,
vfid = -500,
ofid = -500,
typeId = StateFactory.ID_HistoricalOHLC
)
public final class HistoricalOHLC extends RogNode implements IHistoricalOHLC {

    public static final class HistoricalOHLCPoolFactoryItemCreateArgument extends RogNodePool.CreateArgument {
    }

    static final RogNodePool<HistoricalOHLC> _entityPool = new RogNodePool<HistoricalOHLC>(HistoricalOHLC::new);

    /**
     * Each value below is meaningful only while the matching _has flag further down is true.
     */
    private long _timestamp;
    private double _open;
    private double _high;
    private double _low;
    private double _close;
    private long _volume;
    private long _count;
    /**
     * Each flag is set to true by its field's setter and to false by its clear. For example,
     * setVolume(0) makes hasVolume() true with getVolume() returning 0. clearVolume() then makes
     * hasVolume() false, with getVolume() still returning 0.
     */
    private boolean _hasTimestamp;
    private boolean _hasOpen;
    private boolean _hasHigh;
    private boolean _hasLow;
    private boolean _hasClose;
    private boolean _hasVolume;
    private boolean _hasCount;

    HistoricalOHLC(com.eaio.uuid.UUID id) {
        super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_HistoricalOHLC, id, false);
    }

    public static HistoricalOHLC create() {
        return StateFactory.createHistoricalOHLC();
    }

    public final void setTimestamp(final long timestamp) {
        _timestamp = timestamp;
        _hasTimestamp = true;
    }

    @JsonProperty("timestamp")
    public final long getTimestamp() {
        return _timestamp;
    }

    public final void clearTimestamp() {
        _timestamp = 0;
        _hasTimestamp = false;
    }

    public final boolean hasTimestamp() {
        return _hasTimestamp;
    }

    public final void setOpen(final double open) {
        _open = open;
        _hasOpen = true;
    }

    @JsonProperty("open")
    public final double getOpen() {
        // Returns 0 when the open price is unset; use hasOpen() to tell that apart from a real
        // price of 0.
        return _open;
    }

    public final void clearOpen() {
        _open = 0;
        _hasOpen = false;
    }

    public final boolean hasOpen() {
        return _hasOpen;
    }

    /**
     * Takes any double, including one below the low or NaN, since nothing here compares the
     * prices.
     */
    public final void setHigh(final double high) {
        _high = high;
        _hasHigh = true;
    }

    @JsonProperty("high")
    public final double getHigh() {
        return _high;
    }

    public final void clearHigh() {
        _high = 0;
        _hasHigh = false;
    }

    public final boolean hasHigh() {
        return _hasHigh;
    }

    public final void setLow(final double low) {
        _low = low;
        _hasLow = true;
    }

    @JsonProperty("low")
    public final double getLow() {
        return _low;
    }

    public final void clearLow() {
        _low = 0;
        _hasLow = false;
    }

    public final boolean hasLow() {
        return _hasLow;
    }

    public final void setClose(final double close) {
        _close = close;
        _hasClose = true;
    }

    @JsonProperty("close")
    public final double getClose() {
        return _close;
    }

    public final void clearClose() {
        _close = 0;
        _hasClose = false;
    }

    public final boolean hasClose() {
        return _hasClose;
    }

    public final void setVolume(final long volume) {
        _volume = volume;
        _hasVolume = true;
    }

    @JsonProperty("volume")
    public final long getVolume() {
        return _volume;
    }

    public final void clearVolume() {
        _volume = 0;
        _hasVolume = false;
    }

    public final boolean hasVolume() {
        return _hasVolume;
    }

    public final void setCount(final long count) {
        // The count is stored apart from the volume, and nothing here ties one to the other.
        _count = count;
        _hasCount = true;
    }

    @JsonProperty("count")
    public final long getCount() {
        return _count;
    }

    public final void clearCount() {
        _count = 0;
        _hasCount = false;
    }

    public final boolean hasCount() {
        return _hasCount;
    }

    /**
     * Clears every field, so a bar taken again from the pool starts empty.
     */
    @Override
    protected final void clearContent() {
        // Uses each field's own clear so that value and flag reset together. Setting only the
        // values to 0 would leave the flags true.
        clearTimestamp();
        clearOpen();
        clearHigh();
        clearLow();
        clearClose();
        clearVolume();
        clearCount();
    }

    public final HistoricalOHLC deserializeFromJson(final String json) {
        // Reads the JSON into this bar and returns the same instance, not a new one.
        readJson(json);
        return this;
    }

    public final HistoricalOHLC deserializeFromRawJson(final String json) {
        readJson(json);
        return this;
    }

    @Override
    public final HistoricalOHLC deserialize(final PktPacket packet) {
        // Unlike the JSON forms, this reads the packet through the node's
        // store-replication-or-init path, then returns this bar.
        deserializeFromStoreReplicationOrInit(packet);
        return this;
    }
}
