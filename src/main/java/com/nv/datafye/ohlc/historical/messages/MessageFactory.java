package com.nv.datafye.ohlc.historical.messages;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.config.Config;
import com.neeve.ods.IStoreObject;
import com.neeve.ods.IStoreObjectFactory;
import com.neeve.pkt.PktPacket;
import com.neeve.sma.MessageView;
import com.neeve.sma.MessageViewFactory;

/**
 * Defines a message factory
 */
@AdmGenerated(encoding = "quark", compatLevel = "5.0.0", admVersion = "nvx-rumi-adm v4.0 (build 525)", date = "3/15/24, 10:15 AM", buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)")
public final class MessageFactory implements IStoreObjectFactory, MessageViewFactory {

    /**
     * Object, view and type factory IDs share one value. getOfid and getVfid both return it.
     */
    public static final short OFID = -501;
    public static final short VFID = -501;
    public static final short TFID = -501;
    /**
     * ID_SymbolIndex is dispatched by no switch here.
     */
    public static final short ID_SymbolIndex = 100;
    public static final short ID_IndexMessage = 1;

    /**
     * Creates a new instance of the message factory.
     * 
     * @param configuration
     *            The name region configuration.
     */
    public static final MessageFactory create(java.util.Properties configuration) {
        // Returns a new factory on every call.
        return new MessageFactory();
    }

    /**
     * Creates a new IndexMessage message with the specified owner
     */
    public static final IndexMessage createIndexMessage(com.eaio.uuid.UUID owner) {
        // The pool reports through wasCreated whether it built a new object. A reused pooled
        // object is undisposed with the given owner instead.
        IndexMessage.IndexMessagePoolFactoryItemCreateArgument arg = _indexMessagePoolGetArgument.get();
        IndexMessage obj = IndexMessage._entityPool.get(arg.init(owner));
        if (arg.wasCreated == false)
            obj.undispose(owner);
        return obj;
    }

    /**
     * Creates a new IndexMessage message with a null owner
     */
    public static final IndexMessage createIndexMessage() {
        // Same as the owner variant, with a null owner.
        return createIndexMessage(null);
    }

    /**
     * Deserializes a IndexMessage from the specified json string.
     * 
     * @param value
     *            The value to deserialize from.
     * @return The deserialized value.
     */
    public static final IndexMessage createIndexMessageFromJson(String value) {
        // Takes a pooled instance and fills it from the JSON. The result of deserializeFromJson is
        // returned.
        return createIndexMessage().deserializeFromJson(value);
    }

    /**
     * Deserializes a IndexMessage from the specified raw (non-enveloped) JSON string...
     * 
     * @param value
     *            The value to deserialize from.
     * @return The deserialized value.
     */
    public static final IndexMessage createIndexMessageFromRawJson(String value) {
        return createIndexMessage().deserializeFromRawJson(value);
    }

    /**
     * Gets the Object Factory ID (OFID) of all objects and messages created using this instance of
     * the factory.
     * 
     * @return The Object Factory ID (OFID) of all objects and messages created using this instance
     *         of the factory.
     *         <P>
     *         The OFID is collectively shared by IStoreObject (object/entity) instances as well as
     *         MessageView instances.
     */
    public final short getOfid() {
        return OFID;
    }

    /**
     * Creates a new {@link IStoreObject} or {@link MessageView} of the specified type with the
     * specified id, encoding type and serialized object.
     * 
     * @param type
     *            The type of the object or MessageView to be created.
     * @param oid
     *            The id of the object or MessageView to be created.
     * @param encodingType
     *            The encoding type of the object or MessageView to be created.
     * @param payload
     *            The serialized object or MessageView payload.
     * @return The created {@link IStoreObject} or {@link MessageView}
     */
    public final IStoreObject create(short type, com.eaio.uuid.UUID oid,
            com.neeve.ods.IStoreObject.EncodingType encodingType, PktPacket payload) {
        // Only Quark encoding with ID_IndexMessage yields an object. Any other encoding or type id
        // throws.
        try {
            switch (encodingType) {
                case Quark:
                    switch (type) {
                        case ID_IndexMessage: {
                            // The given oid becomes the owner of the pooled message before the
                            // payload is read into it.
                            return createIndexMessage(oid).deserialize(payload);
                        }
                        default: {
                            throw new RuntimeException("unknown object type: " + type);
                        }
                    }
                default: {
                    throw new RuntimeException("unknown encoding type: " + encodingType);
                }
            }
        } catch (Exception ex) {
            // Runtime exceptions are rethrown unchanged so their messages survive. Checked ones
            // are wrapped once.
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            }
            throw new RuntimeException(ex);
        }
    }

    /**
     * Gets the View Factory ID (VFID) of all views created using this instance of the factory.
     * 
     * @return The View Factory ID (VFID) of all views created using this instance of the factory.
     */
    public final short getVfid() {
        return VFID;
    }

    /**
     * Creates a view of the specified type from a collection of registered views.
     * 
     * @param msgType
     *            The type of message to create.
     * 
     * @return The created view.
     */
    public final MessageView create(short msgType) {
        try {
            switch (msgType) {
                case ID_IndexMessage: {
                    // Returns an empty pooled view with a null owner and no payload.
                    return createIndexMessage();
                }
                default: {
                    throw new RuntimeException("unknown messsage type: " + msgType);
                }
            }
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            }
            throw new RuntimeException(ex);
        }
    }

    /**
     * Creates and wraps around the specified serialized message a view of the specified type from a
     * collection of registered views.
     * 
     * @param msgType
     *            The type of message to create.
     * @param encodingType
     *            An integer encoding type.
     * @param message
     *            The serialized message to wrap the created view around.
     * @return The created view.
     */
    public final MessageView wrap(short msgType, int encodingType, Object message) {
        try {
            // Only encoding 6 is handled. Each instanceof branch either returns or throws, so
            // later checks run only when earlier types do not match.
            switch (encodingType) {
                // XBUF encoding
                case 6: {
                    if (message instanceof com.neeve.io.IONativePacket) {
                        switch (msgType) {
                            case ID_IndexMessage: {
                                return createIndexMessage().deserializeFrom(
                                        ((com.neeve.io.IONativePacket) message).addr,
                                        ((com.neeve.io.IONativePacket) message).offset,
                                        ((com.neeve.io.IONativePacket) message).length);
                            }
                            default: {
                                throw new RuntimeException("unknown message type: " + msgType);
                            }
                        }
                    }
                    if (message instanceof com.neeve.io.IOBufferPacket) {
                        switch (msgType) {
                            case ID_IndexMessage: {
                                return createIndexMessage()
                                        .deserializeFrom(
                                                ((com.neeve.io.IOBufferPacket) message).buf,
                                                ((com.neeve.io.IOBufferPacket) message).offset,
                                                ((com.neeve.io.IOBufferPacket) message).length);
                            }
                            default: {
                                throw new RuntimeException("unknown message type: " + msgType);
                            }
                        }
                    }
                    if (message instanceof com.neeve.pkt.PktPacket) {
                        switch (msgType) {
                            case ID_IndexMessage: {
                                return createIndexMessage().deserializeFrom((com.neeve.pkt.PktPacket) message);
                            }
                            default: {
                                throw new RuntimeException("unknown message type: " + msgType);
                            }
                        }
                    }
                    if (message instanceof byte[]) {
                        switch (msgType) {
                            case ID_IndexMessage: {
                                // The whole array is read. For example, a 40-byte array is read
                                // from offset 0 for 40 bytes.
                                return createIndexMessage().deserializeFrom((byte[]) message, 0,
                                        ((byte[]) message).length);
                            }
                            default: {
                                throw new RuntimeException("unknown object type: " + msgType);
                            }
                        }
                    }
                    if (message instanceof java.nio.ByteBuffer) {
                        switch (msgType) {
                            case ID_IndexMessage: {
                                return createIndexMessage().deserializeFrom((java.nio.ByteBuffer) message);
                            }
                            default: {
                                throw new RuntimeException("unknown object type: " + msgType);
                            }
                        }
                    }
                    // A null message fails every instanceof test and reaches this line. There
                    // getClass throws NullPointerException, which the catch rethrows as is.
                    throw new RuntimeException("unsupported serialized form '" + message.getClass().getName()
                            + "' for XBUF encoded message");
                }
                default: {
                    throw new RuntimeException("unknown encoding type: " + encodingType);
                }
            }
        } catch (Exception ex) {
            if (ex instanceof RuntimeException) {
                throw (RuntimeException) ex;
            }
            throw new RuntimeException(ex);
        }
    }

    /**
     * Each thread gets its own argument object, so concurrent createIndexMessage calls never share
     * it.
     */
    private static final ThreadLocal<IndexMessage.IndexMessagePoolFactoryItemCreateArgument> _indexMessagePoolGetArgument =
            new ThreadLocal<IndexMessage.IndexMessagePoolFactoryItemCreateArgument>() {
                @Override
                protected final IndexMessage.IndexMessagePoolFactoryItemCreateArgument initialValue() {
                    return new IndexMessage.IndexMessagePoolFactoryItemCreateArgument();
                }
            };
    /**
     * Auto-detection is off and annotations are on, so only annotated members are bound. Unknown
     * properties are skipped and unknown enum values read as null. Getters may fill collections
     * that have no setter. Indentation follows the nv.indent.json setting, default false.
     */
    static final com.fasterxml.jackson.databind.ObjectMapper mapper = (new com.fasterxml.jackson.databind.ObjectMapper())
            .configure(MapperFeature.USE_ANNOTATIONS, true).configure(MapperFeature.AUTO_DETECT_GETTERS, false)
            .configure(MapperFeature.AUTO_DETECT_IS_GETTERS, false).configure(MapperFeature.AUTO_DETECT_FIELDS, false)
            .configure(MapperFeature.AUTO_DETECT_SETTERS, false).configure(MapperFeature.AUTO_DETECT_CREATORS, false)
            .configure(MapperFeature.USE_GETTERS_AS_SETTERS, true)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false).configure(SerializationFeature.INDENT_OUTPUT,
                    Config.getValue("nv.indent.json", false));
}
