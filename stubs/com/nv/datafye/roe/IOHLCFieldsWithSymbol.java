package com.nv.datafye.roe;

import com.neeve.lang.XString;

/**
 * Stand-in for the message model's OHLC fields of one symbol.
 */
public interface IOHLCFieldsWithSymbol extends IOHLCFields {
    XString getSymbolUnsafe();
}
