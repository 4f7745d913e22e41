package com.nv.datafye.roe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.rog.IRogMessage;
import com.neeve.rog.impl.RogNode;

import java.util.Date;

/**
 * Stand-in for the message model's request for a day's top gainers: the symbols whose high that
 * day gained at least the threshold (in percent) over the previous close, at most maxCount of them
 * (0, the unset value, is no limit).
 */
public final class GetTopGainersRequestMessage extends RogNode implements IRogMessage {
    private Market _market;
    private Date _date;
    private double _gainThreshold;
    private int _maxCount;

    GetTopGainersRequestMessage() {
        super(MessageFactory.OFID, MessageFactory.VFID, MessageFactory.ID_GetTopGainersRequestMessage, null, false);
    }

    @JsonProperty("market")
    public final Market getMarket() {
        return _market;
    }

    public final void setMarket(Market market) {
        _market = market;
    }

    @JsonProperty("date")
    public final Date getDate() {
        return _date;
    }

    public final void setDate(Date date) {
        _date = date;
    }

    public final boolean hasDate() {
        return _date != null;
    }

    public final long getDateAsTimestamp() {
        return _date == null ? 0 : _date.getTime();
    }

    @JsonProperty("gainThreshold")
    public final double getGainThreshold() {
        return _gainThreshold;
    }

    public final void setGainThreshold(double gainThreshold) {
        _gainThreshold = gainThreshold;
    }

    @JsonProperty("maxCount")
    public final int getMaxCount() {
        return _maxCount;
    }

    public final void setMaxCount(int maxCount) {
        _maxCount = maxCount;
    }
}
