package com.nv.datafye.roe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.lang.XString;
import com.neeve.rog.IRogMessage;
import com.neeve.rog.impl.RogNode;

import java.util.Date;

/**
 * Stand-in for the message model's request for one symbol's candles of a frequency from one time
 * to another. Unset fields read as null, and unset times as 0.
 */
public final class GetHistoricalOHLCsRequestMessage extends RogNode implements IRogMessage {
    private Market _market;
    private OHLCFrequency _frequency;
    private XString _symbol;
    private Date _from;
    private Date _to;

    GetHistoricalOHLCsRequestMessage() {
        super(MessageFactory.OFID, MessageFactory.VFID, MessageFactory.ID_GetHistoricalOHLCsRequestMessage, null, false);
    }

    @JsonProperty("market")
    public final Market getMarket() {
        return _market;
    }

    public final void setMarket(Market market) {
        _market = market;
    }

    @JsonProperty("frequency")
    public final OHLCFrequency getFrequency() {
        return _frequency;
    }

    public final void setFrequency(OHLCFrequency frequency) {
        _frequency = frequency;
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

    @JsonProperty("from")
    public final Date getFrom() {
        return _from;
    }

    public final void setFrom(Date from) {
        _from = from;
    }

    public final long getFromAsTimestamp() {
        return _from == null ? 0 : _from.getTime();
    }

    @JsonProperty("to")
    public final Date getTo() {
        return _to;
    }

    public final void setTo(Date to) {
        _to = to;
    }

    public final long getToAsTimestamp() {
        return _to == null ? 0 : _to.getTime();
    }
}
