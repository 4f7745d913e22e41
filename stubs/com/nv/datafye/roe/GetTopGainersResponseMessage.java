package com.nv.datafye.roe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.rog.IRogMessage;
import com.neeve.rog.impl.RogNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the message model's response to a top gainers request: the date, its top gainers
 * and an error status.
 */
public final class GetTopGainersResponseMessage extends RogNode implements IRogMessage {

    /**
     * Writes into the message it came from.
     */
    public final class Serializer {
        public final void date(long date) {
            _date = new Date(date);
        }

        /**
         * Appends a copy of the day gain the deserializer reads.
         */
        public final void topGainers(SymbolDayGain.Deserializer topGainer) {
            _topGainers.add(topGainer.read());
        }

        public final void status(String status) {
            _status = status;
        }

        /**
         * The message already holds what was written, so there is nothing left to do.
         */
        public final void done() {
        }
    }

    private Date _date;
    private List<SymbolDayGain> _topGainers = new ArrayList<SymbolDayGain>();
    private String _status;

    GetTopGainersResponseMessage() {
        super(MessageFactory.OFID, MessageFactory.VFID, MessageFactory.ID_GetTopGainersResponseMessage, null, false);
    }

    public static GetTopGainersResponseMessage create() {
        return new GetTopGainersResponseMessage();
    }

    public final Serializer serializer() {
        return new Serializer();
    }

    @JsonProperty("date")
    public final Date getDate() {
        return _date;
    }

    public final void setDate(Date date) {
        _date = date;
    }

    @JsonProperty("topGainers")
    public final List<SymbolDayGain> getTopGainers() {
        return _topGainers;
    }

    public final void setTopGainers(List<SymbolDayGain> topGainers) {
        _topGainers = topGainers;
    }

    @JsonProperty("status")
    public final String getStatus() {
        return _status;
    }

    public final void setStatus(String status) {
        _status = status;
    }
}
