/*
 * Round-trips the state entities through StateFactory and the index message through
 * MessageFactory. The state cases serialize a built entity, restore it under a fresh id and
 * compare every field that was set. They then add restored Symbols and DayGainsForDate to a second
 * Repository to show that its maps key them without being given a key. The message case feeds the
 * same index JSON in five container forms, each with its own offset and length, and checks that a
 * wrong type or encoding is refused.
 */
package com.nv.datafye.ohlc.historical;

import static com.nv.datafye.ohlc.historical.Harness.DAY;
import static com.nv.datafye.ohlc.historical.Harness.PREV;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.eaio.uuid.UUID;
import com.neeve.io.IOBufferPacket;
import com.neeve.io.IONativePacket;
import com.neeve.lang.XIterator;
import com.neeve.lang.XString;
import com.neeve.ods.IStoreObject.EncodingType;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.impl.RogNode;
import com.nv.datafye.ohlc.historical.messages.IndexMessage;
import com.nv.datafye.ohlc.historical.messages.MessageFactory;
import com.nv.datafye.ohlc.historical.messages.SymbolIndex;
import com.nv.datafye.ohlc.historical.state.DayGains;
import com.nv.datafye.ohlc.historical.state.DayGainsForDate;
import com.nv.datafye.ohlc.historical.state.HistoricalOHLC;
import com.nv.datafye.ohlc.historical.state.Repository;
import com.nv.datafye.ohlc.historical.state.StateFactory;
import com.nv.datafye.ohlc.historical.state.Symbol;
import com.nv.datafye.roe.SymbolDayGain;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FactoriesTest {
    /**
     * Two symbols with distinct positions, so a dropped, merged or reordered entry changes what
     * assertIndex collects.
     */
    private static final String INDEX = "{\"index\":[{\"symbol\":\"AAPL\",\"logStartPos\":0,\"logEndPos\":1},"
            + "{\"symbol\":\"MSFT\",\"logStartPos\":2,\"logEndPos\":3}]}";

    /** The entity StateFactory makes, under a new id, from the serialized form of this one. */
    @SuppressWarnings("unchecked")
    private static <T> T restore(short type, RogNode entity) {
        // A fresh id, found afterwards in the restored entity's metadata, shows that create
        // applies the id it is given.
        UUID id = new UUID();
        Object restored = StateFactory.create(null).create(type, id, EncodingType.Quark, entity.serialize());
        assertNotSame(entity, restored);
        assertTrue(((RogNode) restored).metadataToJsonString().contains(id.toString()));
        return (T) restored;
    }

    @Test
    public void stateFactoryRestoresEachEntity() {
        Repository repository = restore(StateFactory.ID_Repository, Repository.create());
        assertEquals(0, repository.getSymbols().size());

        Symbol symbol = Symbol.create();
        symbol.setName("AAPL");
        assertEquals("AAPL", ((Symbol) restore(StateFactory.ID_Symbol, symbol)).getName());

        HistoricalOHLC ohlc = HistoricalOHLC.create();
        ohlc.setTimestamp(DAY);
        ohlc.setOpen(1.5);
        ohlc.setHigh(2.5);
        ohlc.setLow(0.5);
        ohlc.setClose(2);
        ohlc.setVolume(300);
        ohlc.setCount(7);
        HistoricalOHLC o = restore(StateFactory.ID_HistoricalOHLC, ohlc);
        // Each field holds a different value, so two swapped fields would fail; the expected list
        // uses 2.0 and 300L because list equality compares boxed values, and an Integer 2 never
        // equals a Double 2.0.
        assertEquals(Arrays.asList(DAY, 1.5, 2.5, 0.5, 2.0, 300L, 7L),
                Arrays.asList(o.getTimestamp(), o.getOpen(), o.getHigh(), o.getLow(), o.getClose(), o.getVolume(), o.getCount()));

        DayGainsForDate gains = DayGainsForDate.create();
        gains.setXRogLongKey(DAY);
        gains.setDateAsTimestamp(DAY);
        // A is added with 10 and B with 5, so the iterator below checks that both order and values
        // survive restoring.
        for (String name : new String[] { "A", "B" }) {
            SymbolDayGain gain = SymbolDayGain.create();
            gain.setSymbol(name);
            gain.setPercentageGain(name.equals("A") ? 10 : 5);
            gains.addDayGains(gain);
        }
        DayGainsForDate g = restore(StateFactory.ID_DayGainsForDate, gains);
        assertEquals(Arrays.asList(DAY, DAY, 2), Arrays.asList(g.getXRogLongKey(), g.getDateAsTimestamp(), g.getDayGainsCount()));
        XIterator<SymbolDayGain> i = g.getDayGainsIterator();
        for (String name : new String[] { "A", "B" }) {
            SymbolDayGain gain = i.next();
            assertEquals(name, gain.getSymbol());
            // A delta of 0 demands the exact stored value.
            assertEquals(name.equals("A") ? 10 : 5, gain.getPercentageGain(), 0);
        }
    }

    /** A replica's maps key each restored element as the original's did: Symbols by name, DayGains by date. */
    @Test
    public void restoredElementsAreKeyedAsInTheOriginalMaps() {
        Repository original = Repository.create(), replica = Repository.create();
        XString name = XString.create("AAPL");
        Symbol symbol = Symbol.create();
        symbol.setNameFrom(name);
        original.getSymbols().put(name, symbol);
        Symbol restoredSymbol = restore(StateFactory.ID_Symbol, symbol);
        // addChild passes no key, yet a lookup by a new XString with the same text finds the
        // element, so the replica keys it by its name.
        replica.getSymbols().addChild(restoredSymbol);
        assertSame(restoredSymbol, replica.getSymbols().get(XString.create("AAPL")));

        DayGains dayGains = original.getDayGains();
        DayGainsForDate gains = DayGainsForDate.create();
        dayGains.put(PREV, gains);
        DayGainsForDate restoredGains = restore(StateFactory.ID_DayGainsForDate, gains);
        // In the same way, a DayGainsForDate added without a key is found under PREV, the date it
        // was put under in the original.
        replica.getDayGains().addChild(restoredGains);
        assertSame(restoredGains, replica.getDayGains().get(PREV));
    }

    private static void assertIndex(Object message) {
        List<String> entries = new ArrayList<String>();
        for (XIterator<SymbolIndex> i = ((IndexMessage) message).getIndexIterator(); i.hasNext();) {
            SymbolIndex entry = i.next();
            // One string per entry, in iterator order, so order and all three fields are compared
            // at once.
            entries.add(entry.getSymbolUnsafe() + " " + entry.getLogStartPos() + " " + entry.getLogEndPos());
        }
        assertEquals(Arrays.asList("AAPL 0 1", "MSFT 2 3"), entries);
    }

    @Test
    public void messageFactoryReadsAnIndexMessageFromEachSerializedForm() {
        byte[] json = INDEX.getBytes(StandardCharsets.UTF_8);
        // The JSON is wrapped in one character on each side, so an offset of 1 and the JSON's
        // length select exactly the JSON; a reader that ignored the offset would see the leading
        // bracket.
        byte[] padded = ("[" + INDEX + "]").getBytes(StandardCharsets.UTF_8);
        IOBufferPacket buffer = new IOBufferPacket();
        buffer.buf = padded;
        buffer.offset = 1;
        buffer.length = json.length;
        IONativePacket nativePacket = new IONativePacket();
        // A direct buffer holds the same padded bytes, with the same offset and length.
        nativePacket.addr = ByteBuffer.allocateDirect(padded.length).put(padded);
        nativePacket.offset = 1;
        nativePacket.length = json.length;
        PktPacket packet = new PktPacket();
        packet.getBody().setBytes(json);

        MessageFactory factory = new MessageFactory();
        for (Object form : new Object[] { json, buffer, nativePacket, packet, ByteBuffer.wrap(padded, 1, json.length) }) {
            assertIndex(factory.wrap((short) 1, 6, form));
        }
        // create, given a fresh id and Quark encoding, reads the same index from the packet.
        assertIndex(factory.create((short) 1, new UUID(), EncodingType.Quark, packet));

        // Changing the type to 2 or the encoding to 7 makes wrap throw.
        assertThrows(RuntimeException.class, () -> factory.wrap((short) 2, 6, json));
        assertThrows(RuntimeException.class, () -> factory.wrap((short) 1, 7, json));
    }
}
