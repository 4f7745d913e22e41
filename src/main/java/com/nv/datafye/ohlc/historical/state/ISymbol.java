/*
 * Describes a container node that is also a string-map element keyed by its name, as Symbols does
 * when it caches each element's name as its key. Each symbol holds three OHLC queues, one each for
 * the second, minute and hour series.
 */
package com.nv.datafye.ohlc.historical.state;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.lang.IXStringFactory;
import com.neeve.lang.XString;
import com.neeve.rog.IRogContainerNode;
import com.neeve.rog.IRogStringMapElement;

@AdmGenerated(
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
public interface ISymbol extends IRogContainerNode, IRogStringMapElement {

    void setName(String name);

    String getName();

    /**
     * JsonIgnore keeps these XString and long-based name accessors out of Jackson processing.
     */
    @JsonIgnore
    void lendName(XString name);

    @JsonIgnore
    void setNameFrom(long value);

    @JsonIgnore
    <T extends XString> T getNameTo(IXStringFactory<T> factory);

    @JsonIgnore
    void setNameFrom(XString value);

    @JsonIgnore
    void getNameTo(XString target);

    @JsonIgnore
    XString getNameUnsafe();

    void clearName();

    boolean hasName();

    HistoricalSecondOHLCs getHistoricalSecondOHLCs();

    HistoricalMinuteOHLCs getHistoricalMinuteOHLCs();

    HistoricalHourOHLCs getHistoricalHourOHLCs();
}
