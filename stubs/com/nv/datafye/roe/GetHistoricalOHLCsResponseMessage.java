package com.nv.datafye.roe;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.lang.XString;
import com.neeve.rog.IRogMessage;
import com.neeve.rog.impl.RogNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the message model's response to a historical OHLC request: the symbol, its
 * candles, whether there were none, and an error status.
 */
public final class GetHistoricalOHLCsResponseMessage extends RogNode implements IRogMessage {

    /**
     * Writes into the message it came from.
     */
    public final class Serializer {
        public final void symbol(XString symbol) {
            _symbol = symbol == null ? null : symbol.toString();
        }

        /**
         * Appends a new candle and returns the serializer of its fields.
         */
        public final OHLCFields.Serializer candles() {
            final OHLCFields candle = new OHLCFields();
            _candles.add(candle);
            return candle.new Serializer();
        }

        public final void empty(boolean empty) {
            _empty = empty;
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

    private String _symbol;
    private List<OHLCFields> _candles = new ArrayList<OHLCFields>();
    private boolean _empty;
    private String _status;

    GetHistoricalOHLCsResponseMessage() {
        super(MessageFactory.OFID, MessageFactory.VFID, MessageFactory.ID_GetHistoricalOHLCsResponseMessage, null, false);
    }

    public static GetHistoricalOHLCsResponseMessage create() {
        return new GetHistoricalOHLCsResponseMessage();
    }

    /**
     * @param capacityBytes the room wanted for the serialized response; the stand-in's message
     *            grows as it is written, so this is no limit.
     */
    public final Serializer serializer(int capacityBytes) {
        return new Serializer();
    }

    @JsonProperty("symbol")
    public final String getSymbol() {
        return _symbol;
    }

    public final void setSymbol(String symbol) {
        _symbol = symbol;
    }

    @JsonProperty("candles")
    public final List<OHLCFields> getCandles() {
        return _candles;
    }

    public final void setCandles(List<OHLCFields> candles) {
        _candles = candles;
    }

    @JsonProperty("empty")
    public final boolean isEmpty() {
        return _empty;
    }

    public final void setEmpty(boolean empty) {
        _empty = empty;
    }

    @JsonProperty("status")
    public final String getStatus() {
        return _status;
    }

    public final void setStatus(String status) {
        _status = status;
    }
}
