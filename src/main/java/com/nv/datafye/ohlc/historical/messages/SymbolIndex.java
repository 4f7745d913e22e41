package com.nv.datafye.ohlc.historical.messages;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.lang.IXStringFactory;
import com.neeve.lang.XString;

/**
 * One entry of an IndexMessage: the span of a symbol's messages in a data log, from logStartPos
 * to logEndPos. A plain object embedded in the message, neither pooled nor a node of its own.
 */
@AdmGenerated(
encoding = "quark",
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
public final class SymbolIndex implements ISymbolIndex {

    private XString _symbol;
    private long _logStartPos;
    private long _logEndPos;
    private boolean _hasLogStartPos;
    private boolean _hasLogEndPos;
    private boolean _pojo;

    public SymbolIndex() {
    }

    /**
     * Returns a new entry with the same values, sharing nothing with this one.
     */
    public final SymbolIndex copy() {
        final SymbolIndex copy = new SymbolIndex();
        copy.setSymbolFrom(_symbol);
        copy._logStartPos = _logStartPos;
        copy._hasLogStartPos = _hasLogStartPos;
        copy._logEndPos = _logEndPos;
        copy._hasLogEndPos = _hasLogEndPos;
        return copy;
    }

    /**
     * Marks whether this entry stands free of any backing message.
     */
    public final void pojo(final boolean pojo) {
        _pojo = pojo;
    }

    public final void setLogStartPos(final long logStartPos) {
        _logStartPos = logStartPos;
        _hasLogStartPos = true;
    }

    @JsonProperty("logStartPos")
    public final long getLogStartPos() {
        return _logStartPos;
    }

    public final void clearLogStartPos() {
        _logStartPos = 0;
        _hasLogStartPos = false;
    }

    public final boolean hasLogStartPos() {
        return _hasLogStartPos;
    }

    public final void setLogEndPos(final long logEndPos) {
        _logEndPos = logEndPos;
        _hasLogEndPos = true;
    }

    @JsonProperty("logEndPos")
    public final long getLogEndPos() {
        return _logEndPos;
    }

    public final void clearLogEndPos() {
        _logEndPos = 0;
        _hasLogEndPos = false;
    }

    public final boolean hasLogEndPos() {
        return _hasLogEndPos;
    }

    public final void setSymbol(final String symbol) {
        _symbol = symbol == null ? null : XString.create(symbol);
    }

    @JsonProperty("symbol")
    public final String getSymbol() {
        return _symbol == null ? null : _symbol.toString();
    }

    /**
     * Keeps the caller's XString as the symbol, without copying it.
     */
    public final void lendSymbol(final XString symbol) {
        _symbol = symbol;
    }

    public final void setSymbolFrom(final long value) {
        _symbol = XString.create(Long.toString(value));
    }

    /**
     * Returns a new XString from the factory holding a copy of the symbol, or null if none is set.
     */
    public final <T extends XString> T getSymbolTo(final IXStringFactory<T> factory) {
        if (_symbol == null) {
            return null;
        }
        final T target = factory.createXString();
        target.setValue(_symbol.toString());
        return target;
    }

    public final void setSymbolFrom(final XString value) {
        _symbol = value == null ? null : XString.create(value.toString());
    }

    /**
     * Copies the symbol into target; target is left as it is if no symbol is set.
     */
    public final void getSymbolTo(final XString target) {
        if (_symbol != null) {
            target.setValue(_symbol.toString());
        }
    }

    /**
     * Returns the XString this entry holds, not a copy.
     */
    public final XString getSymbolUnsafe() {
        return _symbol;
    }

    public final void clearSymbol() {
        _symbol = null;
    }

    public final boolean hasSymbol() {
        return _symbol != null;
    }
}
