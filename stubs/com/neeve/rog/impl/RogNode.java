package com.neeve.rog.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.neeve.config.Config;
import com.neeve.ods.IStoreObject;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.IRogNode;
import com.neeve.sma.MessageView;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the platform's base of entities, collections and messages: the object id, the
 * return of a pooled object to its pool, and the serialized form. Here the serialized form of a
 * node is its JSON text, bound through the node's annotated accessors.
 */
public abstract class RogNode implements IRogNode, IStoreObject, MessageView {
    private static final ObjectMapper mapper = new ObjectMapper();
    static {
        mapper.configure(MapperFeature.AUTO_DETECT_GETTERS, false).configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false)
                .configure(MapperFeature.AUTO_DETECT_FIELDS, false).configure(MapperFeature.AUTO_DETECT_SETTERS, false)
                .configure(MapperFeature.AUTO_DETECT_CREATORS, false)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                .configure(SerializationFeature.INDENT_OUTPUT, Config.getValue("nv.indent.json", false));
        // Dates are written in GMT as yyyyMMdd-HH:mm:ss.SSS; epoch milliseconds are read too.
        final java.text.DateFormat dateFormat = new java.text.SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
        dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        mapper.setDateFormat(dateFormat);
    }

    private final short _ofid;
    private final short _vfid;
    private final short _typeId;
    private com.eaio.uuid.UUID _oid;
    RogNodePool<?> _pool;

    /**
     * @param container whether the node holds child nodes (kept for the callers' signature).
     */
    protected RogNode(short ofid, short vfid, short typeId, com.eaio.uuid.UUID id, boolean container) {
        _ofid = ofid;
        _vfid = vfid;
        _typeId = typeId;
        _oid = id;
    }

    /**
     * Gives a node created without an id a new one.
     */
    public final void ensureOId() {
        if (_oid == null) {
            _oid = new com.eaio.uuid.UUID();
        }
    }

    /**
     * Revives a node taken back from its pool with the given id.
     */
    public final void undispose(com.eaio.uuid.UUID id) {
        _oid = id;
    }

    /**
     * Clears the node and returns it to its pool, if it came from one.
     */
    public void dispose() {
        clearContent();
        _oid = null;
        if (_pool != null) {
            _pool.release(this);
        }
    }

    /**
     * Clears the node's fields before it goes back to its pool.
     */
    protected void clearContent() {
    }

    /**
     * Returns a new packet, owned by the caller, whose body holds this node's serialized form.
     */
    public PktPacket serializeForStoreCommit() {
        final PktPacket packet = new PktPacket();
        packet.getBody().setBytes(toJsonString().getBytes(StandardCharsets.UTF_8));
        return packet;
    }

    public PktPacket serialize() {
        return serializeForStoreCommit();
    }

    public void deserializeFromStoreReplicationOrInit(PktPacket packet) {
        readJson(new String(packet.getBody().getBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Restores this node from the packet; subclasses narrow the return type to themselves.
     */
    public RogNode deserialize(PktPacket packet) {
        deserializeFromStoreReplicationOrInit(packet);
        return this;
    }

    /**
     * Sets the fields named in the JSON text on this node.
     */
    protected final void readJson(String json) {
        try {
            mapper.readerForUpdating(this).readValue(json);
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new RuntimeException(e);
        }
    }

    public String metadataToJsonString() {
        return "{\"ofid\":" + _ofid + ", \"vfid\":" + _vfid + ", \"typeId\":" + _typeId + ", \"oid\":"
                + (_oid == null ? "null" : "\"" + _oid + "\"") + "}";
    }

    public String toJsonString(boolean includeMetadata, String metadataObjectName, String payloadObjectName) {
        try {
            final String payload = mapper.writeValueAsString(this);
            if (!includeMetadata) {
                return payload;
            }
            return "{\"" + (metadataObjectName == null ? "metadata" : metadataObjectName) + "\":" + metadataToJsonString()
                    + ", \"" + (payloadObjectName == null ? "data" : payloadObjectName) + "\": " + payload + "}";
        } catch (Exception e) {
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new RuntimeException(e);
        }
    }

    public String toJsonString() {
        return toJsonString(false, null, null);
    }
}
