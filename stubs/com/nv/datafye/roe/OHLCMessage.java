package com.nv.datafye.roe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.lang.XString;
import com.neeve.rog.IRogMessage;

/**
 * Stand-in for the message model's OHLC message of one symbol: the base of the second, minute,
 * hour, day and week OHLC messages, which differ only in their type id.
 */
abstract class OHLCMessage extends OHLCFields implements IOHLCFieldsWithSymbol, IRogMessage {
    private XString _symbol;
    private long _count;

    OHLCMessage(short typeId) {
        super(typeId);
    }

    @JsonProperty("symbol")
    public final String getSymbol() {
        return _symbol == null ? null : _symbol.toString();
    }

    public final void setSymbol(String symbol) {
        _symbol = symbol == null ? null : XString.create(symbol);
    }

    public final XString getSymbolUnsafe() {
        return _symbol;
    }

    @JsonProperty("count")
    public final long getCount() {
        return _count;
    }

    public final void setCount(long count) {
        _count = count;
    }
}
