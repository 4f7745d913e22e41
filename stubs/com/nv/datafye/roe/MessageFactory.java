package com.nv.datafye.roe;

import com.neeve.pkt.PktPacket;
import com.neeve.rog.impl.RogNode;
import com.neeve.sma.MessageView;
import com.neeve.sma.MessageViewFactory;

/**
 * Stand-in for the message model's factory: it creates its messages by type id, and wraps a
 * serialized message (its UTF-8 JSON text) in a new message of that type.
 */
public final class MessageFactory implements MessageViewFactory {
    public static final short OFID = -400;
    public static final short VFID = -400;
    public static final short ID_SecondOHLCMessage = 1;
    public static final short ID_MinuteOHLCMessage = 2;
    public static final short ID_HourOHLCMessage = 3;
    public static final short ID_DayOHLCMessage = 4;
    public static final short ID_WeekOHLCMessage = 5;
    public static final short ID_EmptyMessage = 6;
    public static final short ID_EODMessage = 7;
    public static final short ID_GetHistoricalOHLCsRequestMessage = 8;
    public static final short ID_GetHistoricalOHLCsResponseMessage = 9;
    public static final short ID_GetTopGainersRequestMessage = 10;
    public static final short ID_GetTopGainersResponseMessage = 11;
    /**
     * SymbolDayGain is an entity inside messages, not a message: no switch here dispatches it.
     */
    public static final short ID_SymbolDayGain = 12;

    public final short getVfid() {
        return VFID;
    }

    public final MessageView create(short type) {
        switch (type) {
            case ID_SecondOHLCMessage:
                return new SecondOHLCMessage();
            case ID_MinuteOHLCMessage:
                return new MinuteOHLCMessage();
            case ID_HourOHLCMessage:
                return new HourOHLCMessage();
            case ID_DayOHLCMessage:
                return new DayOHLCMessage();
            case ID_WeekOHLCMessage:
                return new WeekOHLCMessage();
            case ID_EmptyMessage:
                return new EmptyMessage();
            case ID_EODMessage:
                return new EODMessage();
            case ID_GetHistoricalOHLCsRequestMessage:
                return new GetHistoricalOHLCsRequestMessage();
            case ID_GetHistoricalOHLCsResponseMessage:
                return new GetHistoricalOHLCsResponseMessage();
            case ID_GetTopGainersRequestMessage:
                return new GetTopGainersRequestMessage();
            case ID_GetTopGainersResponseMessage:
                return new GetTopGainersResponseMessage();
            default:
                throw new RuntimeException("unknown message type: " + type);
        }
    }

    /**
     * Returns a new message of the type filled from the serialized message, which for encoding 6
     * is a byte[] holding the message's UTF-8 JSON text.
     */
    public final MessageView wrap(short type, int encodingType, Object message) {
        if (encodingType != 6) {
            throw new RuntimeException("unknown encoding type: " + encodingType);
        }
        if (!(message instanceof byte[])) {
            // A null message throws NullPointerException here, as in the project's factory.
            throw new RuntimeException("unsupported serialized form '" + message.getClass().getName() + "' for XBUF encoded message");
        }
        final RogNode view = (RogNode) create(type);
        final PktPacket packet = new PktPacket();
        packet.getBody().setBytes((byte[]) message);
        view.deserializeFromStoreReplicationOrInit(packet);
        return view;
    }
}
