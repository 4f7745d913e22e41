/*
 * Keeps a list of SymbolIndex entries and reads itself from UTF-8 JSON. The index is either unset
 * (null) or a list. Each set form builds the list through the matching lend form and then replaces
 * every entry with its SymbolIndex.copy. add copies a single entry before appending it. Every
 * deserialize path turns its input into a String and ends in decode, which fills this message with
 * readJson and returns it.
 */
package com.nv.datafye.ohlc.historical.messages;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.lang.XIterator;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.impl.RogNode;
import com.neeve.rog.impl.RogNodePool;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The first message of an index log: one SymbolIndex per symbol of the data log beside it. Its
 * serialized form, in every form MessageFactory hands it, is its JSON text in UTF-8. The "set"
 * forms of the index copy the caller's entries, the "lend" forms keep them.
 */
@AdmGenerated(
encoding = "quark",
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
@AdmFactoryInfo(
factoryClass = MessageFactory.class,
vfid = -501,
ofid = -501,
typeId = MessageFactory.ID_IndexMessage
)
public final class IndexMessage extends RogNode implements IIndexMessage {

    public static final class IndexMessagePoolFactoryItemCreateArgument extends RogNodePool.CreateArgument {
    }

    static final RogNodePool<IndexMessage> _entityPool = new RogNodePool<IndexMessage>(IndexMessage::new);

    /**
     * Null while the index is not set.
     */
    private ArrayList<SymbolIndex> _index;

    IndexMessage(com.eaio.uuid.UUID id) {
        super(MessageFactory.OFID, MessageFactory.VFID, MessageFactory.ID_IndexMessage, id, false);
    }

    public static IndexMessage create() {
        return MessageFactory.createIndexMessage();
    }

    /**
     * A null array leaves the index unset, so there is nothing to copy. An empty array gives an
     * empty, set index.
     */
    public final void setIndex(final SymbolIndex[] index) {
        lendIndex(index);
        if (_index != null) {
            _index.replaceAll(SymbolIndex::copy);
        }
    }

    /**
     * Unlike setIndex, this always leaves a set list, which is empty if the iterator yields
     * nothing.
     */
    public final void setIndexFrom(final XIterator<SymbolIndex> iterator) {
        lendIndexFrom(iterator);
        _index.replaceAll(SymbolIndex::copy);
    }

    public final void lendIndexFrom(final XIterator<SymbolIndex> iterator) {
        _index = new ArrayList<SymbolIndex>();
        while (iterator.hasNext()) {
            _index.add(iterator.next());
        }
    }

    public final void addIndex(final SymbolIndex index) {
        lendIndex(index.copy());
    }

    public final void lendIndex(final SymbolIndex index) {
        if (_index == null) {
            _index = new ArrayList<SymbolIndex>();
        }
        _index.add(index);
    }

    public final void lendIndex(final SymbolIndex[] index) {
        _index = index == null ? null : new ArrayList<SymbolIndex>(Arrays.asList(index));
    }

    public final int getIndexCount() {
        return _index == null ? 0 : _index.size();
    }

    /**
     * Throws NullPointerException while the index is unset, and IndexOutOfBoundsException for any
     * position outside 0 to getIndexCount() - 1.
     */
    public final SymbolIndex getIndexAt(final int position) {
        return _index.get(position);
    }

    public final XIterator<SymbolIndex> getIndexIterator() {
        return XIterator.over(_index == null ? Collections.<SymbolIndex>emptyIterator() : _index.iterator());
    }

    @JsonProperty("index")
    public final SymbolIndex[] getIndex() {
        // Builds a new array on each call, so changing the array does not change the list. The
        // entries in the array are still the ones held here.
        return _index == null ? null : _index.toArray(new SymbolIndex[_index.size()]);
    }

    public final SymbolIndex[] getIndexEmptyIfNull() {
        return _index == null ? new SymbolIndex[0] : getIndex();
    }

    /**
     * Hands the entries over and leaves the index unset, so getIndexCount() is 0 afterwards.
     */
    public final SymbolIndex[] takeIndex() {
        final SymbolIndex[] index = getIndex();
        _index = null;
        return index;
    }

    public final void clearIndex() {
        _index = null;
    }

    /**
     * Returns a new pooled message holding copies of this one's entries.
     */
    public final IndexMessage copy() {
        final IndexMessage copy = create();
        copyInto(copy);
        return copy;
    }

    public final void copyInto(final IndexMessage target) {
        // Replaces the target's index with copies of these entries. If this index is unset, the
        // target's becomes unset too.
        target.setIndex(getIndex());
    }

    @Override
    protected final void clearContent() {
        clearIndex();
    }

    public final IndexMessage deserializeFromJson(final String json) {
        return decode(json);
    }

    public final IndexMessage deserializeFromRawJson(final String json) {
        return decode(json);
    }

    @Override
    public final IndexMessage deserialize(final PktPacket packet) {
        return deserializeFrom(packet);
    }

    public final IndexMessage deserializeFrom(final PktPacket packet) {
        // The whole packet body is taken as the JSON text.
        final byte[] bytes = packet.getBody().getBytes();
        return deserializeFrom(bytes, 0, bytes.length);
    }

    public final IndexMessage deserializeFrom(final ByteBuffer addr, final int offset, final int length) {
        final byte[] bytes = new byte[length];
        // Uses the absolute bulk get, which reads length bytes starting at offset without moving
        // the buffer's position.
        addr.get(offset, bytes);
        return deserializeFrom(bytes, 0, length);
    }

    /**
     * Reads the buffer's remaining bytes, leaving its position as it is.
     */
    public final IndexMessage deserializeFrom(final ByteBuffer buffer) {
        return deserializeFrom(buffer, buffer.position(), buffer.remaining());
    }

    public final IndexMessage deserializeFrom(final byte[] buf, final int offset, final int length) {
        // Decodes exactly length bytes from offset; for example, offset 4 and length 10 read
        // buf[4] through buf[13].
        return decode(new String(buf, offset, length, StandardCharsets.UTF_8));
    }

    private IndexMessage decode(final String json) {
        readJson(json);
        return this;
    }
}
