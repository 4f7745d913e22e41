/*
 * Declares a message carrying a repeated SymbolIndex field. The field can be set or lent as a
 * whole array or from an iterator, added to one element at a time, counted, read by position or
 * iterated, taken and cleared. The copy methods produce the concrete IndexMessage.
 */
package com.nv.datafye.ohlc.historical.messages;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.lang.XIterator;
import com.neeve.rog.IRogCopyableNode;
import com.neeve.rog.IRogMessage;
import com.neeve.rog.IRogNode;

@AdmGenerated(compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)")
public interface IIndexMessage extends IRogNode, IRogMessage, IRogCopyableNode<IIndexMessage> {
    void setIndex(SymbolIndex[] index);

    /**
     * Marked JsonIgnore so Jackson does not bind this iterator-based method as a JSON property.
     */
    @JsonIgnore
    void setIndexFrom(XIterator<SymbolIndex> iterator);

    @JsonIgnore
    void lendIndexFrom(XIterator<SymbolIndex> iterator);

    @JsonIgnore
    void addIndex(SymbolIndex index);

    @JsonIgnore
    void lendIndex(SymbolIndex index);

    void lendIndex(SymbolIndex[] index);

    @JsonIgnore
    int getIndexCount();

    @JsonIgnore
    SymbolIndex getIndexAt(int position);

    @JsonIgnore
    XIterator<SymbolIndex> getIndexIterator();

    SymbolIndex[] getIndex();

    SymbolIndex[] getIndexEmptyIfNull();

    SymbolIndex[] takeIndex();

    void clearIndex();

    /**
     * Narrows the return type from the generic IIndexMessage parameter of IRogCopyableNode to the
     * concrete IndexMessage.
     */
    @Override
    IndexMessage copy();

    void copyInto(IndexMessage target);
}
