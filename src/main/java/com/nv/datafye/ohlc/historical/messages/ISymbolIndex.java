/*
 * Declares one symbol entry with two long positions and a symbol string. Each field has set and
 * get methods, plus clear and has methods for presence. The symbol can also be set or read through
 * XString and long forms.
 */
package com.nv.datafye.ohlc.historical.messages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.lang.IXStringFactory;
import com.neeve.lang.XString;
import com.neeve.rog.IRogValidatable;

@AdmGenerated(compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)")
public interface ISymbolIndex extends IRogValidatable {
    void setLogStartPos(long logStartPos);

    long getLogStartPos();

    void clearLogStartPos();

    boolean hasLogStartPos();

    void setLogEndPos(long logEndPos);

    long getLogEndPos();

    void clearLogEndPos();

    boolean hasLogEndPos();

    void setSymbol(String symbol);

    String getSymbol();

    /**
     * Every XString and long symbol overload carries JsonIgnore, leaving the String setter and
     * getter as the only unannotated symbol accessors.
     */
    @JsonIgnore
    void lendSymbol(XString symbol);

    @JsonIgnore
    void setSymbolFrom(long value);

    /**
     * The caller's factory decides which XString subtype T comes back.
     */
    @JsonIgnore
    <T extends XString> T getSymbolTo(IXStringFactory<T> factory);

    @JsonIgnore
    void setSymbolFrom(XString value);

    @JsonIgnore
    void getSymbolTo(XString target);

    @JsonIgnore
    XString getSymbolUnsafe();

    void clearSymbol();

    boolean hasSymbol();
}
