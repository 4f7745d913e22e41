/*
 * Implements the string-keyed map of Symbol entities on top of RogXStringMap. Before a child is
 * added, addChild runs that Symbol's own deserializer just far enough to reach its name and caches
 * the name as the element's map key. Serialization goes through the store-commit path and reports
 * Quark encoding. JSON output uses a newly configured Jackson mapper and can wrap the payload in a
 * metadata object.
 */
package com.nv.datafye.ohlc.historical.state;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.lang.XStringDeserializer;
import com.neeve.memory.MemoryStats;
import com.neeve.ods.IStoreObject;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.IRogJsonizable;
import com.neeve.rog.IRogNode;
import com.neeve.rog.impl.RogXStringMap;

@AdmGenerated(
encoding = "quark",
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
@AdmFactoryInfo(
factoryClass = StateFactory.class,
vfid = -500,
ofid = -500,
typeId = StateFactory.ID_Symbols
)
public final class Symbols extends RogXStringMap<Symbol> implements ISymbols, IRogJsonizable {

    /**
     * Callback that halts a Symbol's deserializer at the name field and caches that name as the
     * map key. init must set the element and its deserializer before each run.
     */
    private final static class SymbolsKeyDeserializer extends Symbol.Deserializer.AbstractCallbackImpl {

        private Symbol _value;

        private Symbol.Deserializer _deserializer;

        final void init(final Symbol value, final Symbol.Deserializer deserializer) {
            _value = value;
            _deserializer = deserializer;
        }

        @Override
        public final void handleName(final XStringDeserializer name) {
            // The run is stopped as soon as the name arrives, because only the key is needed here.
            _deserializer.stop();
            _value.cacheXStringMapKeyFrom(name);
        }
    }

    /**
     * A single callback instance is shared by every addChild call, so calls to addChild on the
     * same map must not overlap.
     */
    private final SymbolsKeyDeserializer _keyDeserializer = new SymbolsKeyDeserializer();

    private static final com.neeve.memory.MemoryStats _memstats = com.neeve.memory.MemoryStats.getInstance();

    /**
     * Package-private: instances come from StateFactory.createSymbols, and each allocation is
     * counted in MemoryStats as a Collection entity.
     */
    Symbols(com.eaio.uuid.UUID id) {
        super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_Symbols, id, true);
        _memstats.onEntityAllocated(Symbols.class, MemoryStats.EntityType.Collection, false);
    }

    public static Symbols create() {
        return StateFactory.createSymbols();
    }

    /**
     * The cast makes any non-Symbol node fail before the map changes. The key is cached before
     * super.addChild, so it is in place when the base map stores the element.
     */
    @Override
    public final void addChild(final IRogNode element) {
        final Symbol mapElement = (Symbol)element;
        final Symbol.Deserializer deserializer = mapElement.deserializer();
        _keyDeserializer.init(mapElement, deserializer);
        deserializer.run(_keyDeserializer);
        super.addChild(element);
    }

    /**
    * {@inheritDoc}
    */
    public final IStoreObject.EncodingType getContentEncodingType() {
        return IStoreObject.EncodingType.Quark;
    }

    /**
    * {@inheritDoc}
    */
    public final PktPacket serialize() {
        // Both serialize and serializeTo build their packet with serializeForStoreCommit.
        return serializeForStoreCommit();
    }

    /**
    * {@inheritDoc}
    */
    public final int serializeTo(final PktPacket target) {
        // Copies the commit packet's body into target after syncing it, and returns the body's
        // byte length. The temporary packet is disposed in finally, even if the copy throws.
        final PktPacket packet = serializeForStoreCommit();
        try {
            packet.getBody().sync();
            target.getBody().putFrom(packet.getBody());
            return packet.getBody().getBuffer().getLength();
        } finally {
            packet.dispose();
        }
    }

    @Override
    public final Symbols deserialize(final PktPacket packet) {
        // Returns this, so that StateFactory.create can chain
        // createSymbols(id).deserialize(packet).
        deserializeFromStoreReplicationOrInit(packet);
        return this;
    }

    /**
    * {@inheritDoc}
    */
    public final String toJsonString(final boolean includeMetadata, final String metadataObjectName, final String payloadObjectName) {
        // A new mapper is built on each call with auto-detection turned off, so only annotated
        // properties are written. The nv.indent.json setting turns on indented output.
        final ObjectMapper mapper = new ObjectMapper();
        final boolean indent = com.neeve.config.Config.getValue("nv.indent.json", false);
        mapper.configure(com.fasterxml.jackson.databind.MapperFeature.USE_ANNOTATIONS,true)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_GETTERS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_IS_GETTERS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_FIELDS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_SETTERS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_CREATORS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.USE_GETTERS_AS_SETTERS,true)
            .configure(com.fasterxml.jackson.databind.SerializationFeature.FAIL_ON_EMPTY_BEANS,false)
            .configure(com.fasterxml.jackson.databind.SerializationFeature.INDENT_OUTPUT, indent);
        // Any Date values are written as yyyyMMdd-HH:mm:ss.SSS in GMT. Because the formatter is
        // created per call, it is never shared between threads.
        final java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        mapper.setDateFormat(dateFormat);
        final java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
        try {
            // A null name falls back to metadata or data. For example, toJsonString(true, null,
            // null) without indenting yields {"metadata":M, "data": P}, with the payload written
            // between the prefix and the closing brace.
            if (includeMetadata) {
                final StringBuffer sb = new StringBuffer();
                sb.append("{\"").append(metadataObjectName == null ? "metadata" : metadataObjectName).append("\":");
                sb.append(metadataToJsonString()).append(",");
                sb.append(indent ? "\n" : " ");
                sb.append("\"").append(payloadObjectName == null ? "data" : payloadObjectName).append("\":");
                sb.append(indent ? "\n" : " ");
                baos.write(sb.toString().getBytes("utf-8"));
            }
            mapper.writeValue(baos, this);
            if (includeMetadata) baos.write((indent ? "\n}" : "}").getBytes("utf-8"));
            return new String(baos.toByteArray(), "utf-8");
        } catch (final Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException)e;
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the payload alone, with no metadata wrapper.
     */
    public final String toJsonString() {
        return toJsonString(false, null, null);
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        // The braces are appended with nothing between them, so no map entries are listed in this
        // string form.
        builder.append(super.toString());
        builder.append(" {");
        builder.append("}");
        return builder.toString();
    }
}
