package com.nv.datafye.roe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.lang.XString;
import com.neeve.rog.impl.RogNode;
import com.neeve.rog.impl.RogNodePool;

/**
 * Stand-in for the message model's day gain of one symbol: the high of a requested day against
 * the close of the day before, and their gain in percent. Day gains are pooled; sync() takes a
 * snapshot of the serialized form (the JSON text) that deserializer() reads.
 */
public final class SymbolDayGain extends RogNode {

    /**
     * Reads the serialized form a day gain had at its last sync().
     */
    public static final class Deserializer {
        private final String _serialized;

        Deserializer(String serialized) {
            _serialized = serialized;
        }

        /**
         * Returns a new day gain holding the values read.
         */
        final SymbolDayGain read() {
            final SymbolDayGain gain = new SymbolDayGain();
            gain.readJson(_serialized);
            return gain;
        }
    }

    private static final RogNodePool<SymbolDayGain> _pool = new RogNodePool<SymbolDayGain>(SymbolDayGain::new);

    private XString _symbol;
    private long _previousDayDate;
    private double _previousDayClose;
    private double _requestedDayHigh;
    private double _percentageGain;
    private String _serialized;

    public SymbolDayGain() {
        this(null);
    }

    private SymbolDayGain(com.eaio.uuid.UUID id) {
        super(MessageFactory.OFID, MessageFactory.VFID, MessageFactory.ID_SymbolDayGain, id, false);
    }

    public static SymbolDayGain create() {
        return _pool.get(new RogNodePool.CreateArgument().init(null));
    }

    @Override
    protected final void clearContent() {
        _symbol = null;
        _previousDayDate = 0;
        _previousDayClose = 0;
        _requestedDayHigh = 0;
        _percentageGain = 0;
        _serialized = null;
    }

    @JsonProperty("symbol")
    public final String getSymbol() {
        return _symbol == null ? null : _symbol.toString();
    }

    public final void setSymbol(String symbol) {
        _symbol = symbol == null ? null : XString.create(symbol);
    }

    /**
     * Sets the symbol to a copy of the value, so the day gain does not share the caller's XString.
     */
    public final void setSymbolFrom(XString symbol) {
        setSymbol(symbol == null ? null : symbol.toString());
    }

    public final XString getSymbolUnsafe() {
        return _symbol;
    }

    @JsonProperty("previousDayDate")
    public final long getPreviousDayDate() {
        return _previousDayDate;
    }

    public final void setPreviousDayDate(long previousDayDate) {
        _previousDayDate = previousDayDate;
    }

    @JsonProperty("previousDayClose")
    public final double getPreviousDayClose() {
        return _previousDayClose;
    }

    public final void setPreviousDayClose(double previousDayClose) {
        _previousDayClose = previousDayClose;
    }

    @JsonProperty("requestedDayHigh")
    public final double getRequestedDayHigh() {
        return _requestedDayHigh;
    }

    public final void setRequestedDayHigh(double requestedDayHigh) {
        _requestedDayHigh = requestedDayHigh;
    }

    @JsonProperty("percentageGain")
    public final double getPercentageGain() {
        return _percentageGain;
    }

    public final void setPercentageGain(double percentageGain) {
        _percentageGain = percentageGain;
    }

    /**
     * Brings the serialized form up to date with the fields.
     */
    public final void sync() {
        _serialized = toJsonString();
    }

    public final Deserializer deserializer() {
        return new Deserializer(_serialized);
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
