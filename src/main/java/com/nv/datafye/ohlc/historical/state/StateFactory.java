package com.nv.datafye.ohlc.historical.state;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.io.IOBufferPacket;
import com.neeve.io.IONativePacket;
import com.neeve.ods.IStoreObject;
import com.neeve.ods.IStoreObjectFactory;
import com.neeve.pkt.PktPacket;
import com.neeve.sma.MessageView;
import com.neeve.sma.MessageViewFactory;

import java.nio.ByteBuffer;

/**
 * Builds the state entities by type id, for Quark encoding only. Ids 1 to 4 are pooled entities
 * and ids 100 to 104 are containers made with new. This model defines no message types, so every
 * message path here throws.
 */
@AdmGenerated(
encoding = "quark",
compatLevel = "5.0.0",
admVersion = "nvx-rumi-adm v4.0 (build 525)",
date = "3/15/24, 10:15 AM",
buildInfo = "nvx-rumi-datafye-ohlc-historical-1.2.0 (Rumi ADM Maven Plugin)"
)
public final class StateFactory implements IStoreObjectFactory, MessageViewFactory {

    /**
     * Returned by getOfid and repeated as ofid in each entity's AdmFactoryInfo (Symbols declares
     * -500). The two must stay equal, or stored objects will not map back to this factory.
     */
    public static final short OFID = (short) -500;

    /**
    * The virtual factory id is used to start a set of factory id values,
    * whereby a messages's vfid is prepended to the factory id of the
    * message prior to constructing a message instance from a factory for
    * deserialization.
    */
    public static final short VFID = (short) 0;

    /**
    * The low offset value for typeids in this factory which allows this factory to be
    * conditionally paired whereby the tfid is prepended to the typeid prior
    *
    * to constructing an object instance from a factory should a fatory
    * have been resolved for (vfid + ofid).
    */
    public static final short TFID = (short) 0;

    /**
    * The object type id for DayGainsForDate
    * <p>
    * A query object used for gain value calculations
    */
    public static final short ID_DayGainsForDate = 4;

    /**
    * The object type id for HistoricalSecondOHLCs
    * <p>
    * The container of historical ohlc values for second summarizations
    */
    public static final short ID_HistoricalSecondOHLCs = 101;

    /**
    * The object type id for Repository
    * <p>
    * The model root
    */
    public static final short ID_Repository = 1;

    /**
    * The object type id for HistoricalHourOHLCs
    * <p>
    * The container of historical ohlc values for hour summarizations
    */
    public static final short ID_HistoricalHourOHLCs = 103;

    /**
    * The object type id for DayGains
    * <p>
    * A container for daily gain sumaries
    */
    public static final short ID_DayGains = 104;

    /**
    * The object type id for HistoricalOHLC
    * <p>
    * A historical OHLC value
    */
    public static final short ID_HistoricalOHLC = 3;

    /**
    * The object type id for HistoricalMinuteOHLCs
    * <p>
    * The container of historical ohlc values for minute summarizations
    */
    public static final short ID_HistoricalMinuteOHLCs = 102;

    /**
    * The object type id for Symbol
    * <p>
    * A symbol representing an instrument that can be traded which has a set of historical base pricing data
    */
    public static final short ID_Symbol = 2;

    /**
    * The object type id for Symbols
    * <p>
    * The container of symbols
    */
    public static final short ID_Symbols = 100;
    /**
     * One mapper shared by the static JSON helpers. It is configured once in the static block
     * during class initialization, before any caller can reach it.
     */
    static final ObjectMapper mapper = new ObjectMapper();
    static
    {
        // With auto-detection off, only annotated members are read or written. Unknown JSON
        // properties are ignored and unknown enum values become null. Indentation follows
        // nv.indent.json, read only once at class load.
        mapper.configure(com.fasterxml.jackson.databind.MapperFeature.USE_ANNOTATIONS,true)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_GETTERS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_IS_GETTERS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_FIELDS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_SETTERS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.AUTO_DETECT_CREATORS,false)
            .configure(com.fasterxml.jackson.databind.MapperFeature.USE_GETTERS_AS_SETTERS,true)
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false)
            .configure(com.fasterxml.jackson.databind.DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL,true)
            .configure(com.fasterxml.jackson.databind.SerializationFeature.FAIL_ON_EMPTY_BEANS,false)
            .configure(com.fasterxml.jackson.databind.SerializationFeature.INDENT_OUTPUT, com.neeve.config.Config.getValue("nv.indent.json", false));
    }
    /**
     * Each thread reuses one argument object, so pool lookups do not allocate. It has to be per
     * thread because wasCreated is read back after the pool call, and a shared object would let
     * another thread overwrite it in between.
     */
    private static final ThreadLocal<DayGainsForDate.DayGainsForDatePoolFactoryItemCreateArgument> _dayGainsForDatePoolGetArgument = new ThreadLocal<DayGainsForDate.DayGainsForDatePoolFactoryItemCreateArgument>()
    {
        protected final DayGainsForDate.DayGainsForDatePoolFactoryItemCreateArgument initialValue()
        {
            return new DayGainsForDate.DayGainsForDatePoolFactoryItemCreateArgument();
        }
    };
    private static final ThreadLocal<Repository.RepositoryPoolFactoryItemCreateArgument> _repositoryPoolGetArgument = new ThreadLocal<Repository.RepositoryPoolFactoryItemCreateArgument>()
    {
        protected final Repository.RepositoryPoolFactoryItemCreateArgument initialValue()
        {
            return new Repository.RepositoryPoolFactoryItemCreateArgument();
        }
    };
    private static final ThreadLocal<HistoricalOHLC.HistoricalOHLCPoolFactoryItemCreateArgument> _historicalOHLCPoolGetArgument = new ThreadLocal<HistoricalOHLC.HistoricalOHLCPoolFactoryItemCreateArgument>()
    {
        protected final HistoricalOHLC.HistoricalOHLCPoolFactoryItemCreateArgument initialValue()
        {
            return new HistoricalOHLC.HistoricalOHLCPoolFactoryItemCreateArgument();
        }
    };
    private static final ThreadLocal<Symbol.SymbolPoolFactoryItemCreateArgument> _symbolPoolGetArgument = new ThreadLocal<Symbol.SymbolPoolFactoryItemCreateArgument>()
    {
        protected final Symbol.SymbolPoolFactoryItemCreateArgument initialValue()
        {
            return new Symbol.SymbolPoolFactoryItemCreateArgument();
        }
    };

    /**
    * Creates a new StateFactory instance.
    *
    * @param props The properties to use in creating the StateFactory instance.
    *
    * @return the StateFactory instance.
    */
    public static final StateFactory create(java.util.Properties props)
    {
        return new StateFactory();
    }

    /**
    * Creates a new DayGainsForDate instance.
    * <p>
    * A query object used for gain value calculations
    *
    * @param id The id for this DayGainsForDate, or null to
    * indicate the entity should be created remote.
    *
    * @return the DayGainsForDate instance.
    */
    public static final DayGainsForDate createDayGainsForDate(com.eaio.uuid.UUID id)
    {
        // The argument carries the id into the pool and, on return, tells whether a new instance
        // was built.
        DayGainsForDate.DayGainsForDatePoolFactoryItemCreateArgument arg = _dayGainsForDatePoolGetArgument.get();
        DayGainsForDate val = DayGainsForDate._entityPool.get(arg.init(id));
        // A recycled instance has to be revived with the requested id through undispose before it
        // is handed out. A newly built one already has the id from the argument.
        if (!arg.wasCreated) val.undispose(id);
        return val;
    }

    /**
    * Creates a new DayGainsForDate instance.
    * <p>
    * A query object used for gain value calculations
    *
    * @return the DayGainsForDate instance.
    */
    public static final DayGainsForDate createDayGainsForDate()
    {
        // A null id marks the entity as created remote, so ensureOId is called to make sure a
        // locally created one ends up with an id.
        DayGainsForDate val = createDayGainsForDate(null);
        val.ensureOId();
        return val;
    }

    /**
     * Takes a new pooled instance with an id assigned, then fills it from the JSON.
     */
    public static final DayGainsForDate createDayGainsForDateFromJson(String json)
    {
        return createDayGainsForDate().deserializeFromJson(json);
    }

    public static final DayGainsForDate createDayGainsForDateFromRawJson(String json)
    {
        return createDayGainsForDate().deserializeFromRawJson(json);
    }

    /**
    * Creates a new HistoricalSecondOHLCs instance.
    * <p>
    * The container of historical ohlc values for second summarizations
    *
    * @param id The id for this HistoricalSecondOHLCs.
    *
    * @return the HistoricalSecondOHLCs instance.
    */
    public static final HistoricalSecondOHLCs createHistoricalSecondOHLCs(com.eaio.uuid.UUID id)
    {
        // Containers are not pooled, so every call returns a new instance.
        return new HistoricalSecondOHLCs(id);
    }

    /**
    * Creates a new HistoricalSecondOHLCs instance.
    * <p>
    * The container of historical ohlc values for second summarizations
    *
    * @return the HistoricalSecondOHLCs instance.
    */
    public static final HistoricalSecondOHLCs createHistoricalSecondOHLCs()
    {
        // Each call generates a new UUID, so no two containers made here share an id.
        return createHistoricalSecondOHLCs(new com.eaio.uuid.UUID());
    }

    /**
    * Creates a new Repository instance.
    * <p>
    * The model root
    *
    * @param id The id for this Repository, or null to
    * indicate the entity should be created remote.
    *
    * @return the Repository instance.
    */
    public static final Repository createRepository(com.eaio.uuid.UUID id)
    {
        Repository.RepositoryPoolFactoryItemCreateArgument arg = _repositoryPoolGetArgument.get();
        Repository val = Repository._entityPool.get(arg.init(id));
        if (!arg.wasCreated) val.undispose(id);
        return val;
    }

    /**
    * Creates a new Repository instance.
    * <p>
    * The model root
    *
    * @return the Repository instance.
    */
    public static final Repository createRepository()
    {
        Repository val = createRepository(null);
        val.ensureOId();
        return val;
    }

    public static final Repository createRepositoryFromJson(String json)
    {
        return createRepository().deserializeFromJson(json);
    }

    public static final Repository createRepositoryFromRawJson(String json)
    {
        return createRepository().deserializeFromRawJson(json);
    }

    /**
    * Creates a new HistoricalHourOHLCs instance.
    * <p>
    * The container of historical ohlc values for hour summarizations
    *
    * @param id The id for this HistoricalHourOHLCs.
    *
    * @return the HistoricalHourOHLCs instance.
    */
    public static final HistoricalHourOHLCs createHistoricalHourOHLCs(com.eaio.uuid.UUID id)
    {
        return new HistoricalHourOHLCs(id);
    }

    /**
    * Creates a new HistoricalHourOHLCs instance.
    * <p>
    * The container of historical ohlc values for hour summarizations
    *
    * @return the HistoricalHourOHLCs instance.
    */
    public static final HistoricalHourOHLCs createHistoricalHourOHLCs()
    {
        return createHistoricalHourOHLCs(new com.eaio.uuid.UUID());
    }

    /**
    * Creates a new DayGains instance.
    * <p>
    * A container for daily gain sumaries
    *
    * @param id The id for this DayGains.
    *
    * @return the DayGains instance.
    */
    public static final DayGains createDayGains(com.eaio.uuid.UUID id)
    {
        return new DayGains(id);
    }

    /**
    * Creates a new DayGains instance.
    * <p>
    * A container for daily gain sumaries
    *
    * @return the DayGains instance.
    */
    public static final DayGains createDayGains()
    {
        return createDayGains(new com.eaio.uuid.UUID());
    }

    /**
    * Creates a new HistoricalOHLC instance.
    * <p>
    * A historical OHLC value
    *
    * @param id The id for this HistoricalOHLC, or null to
    * indicate the entity should be created remote.
    *
    * @return the HistoricalOHLC instance.
    */
    public static final HistoricalOHLC createHistoricalOHLC(com.eaio.uuid.UUID id)
    {
        HistoricalOHLC.HistoricalOHLCPoolFactoryItemCreateArgument arg = _historicalOHLCPoolGetArgument.get();
        HistoricalOHLC val = HistoricalOHLC._entityPool.get(arg.init(id));
        if (!arg.wasCreated) val.undispose(id);
        return val;
    }

    /**
    * Creates a new HistoricalOHLC instance.
    * <p>
    * A historical OHLC value
    *
    * @return the HistoricalOHLC instance.
    */
    public static final HistoricalOHLC createHistoricalOHLC()
    {
        HistoricalOHLC val = createHistoricalOHLC(null);
        val.ensureOId();
        return val;
    }

    public static final HistoricalOHLC createHistoricalOHLCFromJson(String json)
    {
        return createHistoricalOHLC().deserializeFromJson(json);
    }

    public static final HistoricalOHLC createHistoricalOHLCFromRawJson(String json)
    {
        return createHistoricalOHLC().deserializeFromRawJson(json);
    }

    /**
    * Creates a new HistoricalMinuteOHLCs instance.
    * <p>
    * The container of historical ohlc values for minute summarizations
    *
    * @param id The id for this HistoricalMinuteOHLCs.
    *
    * @return the HistoricalMinuteOHLCs instance.
    */
    public static final HistoricalMinuteOHLCs createHistoricalMinuteOHLCs(com.eaio.uuid.UUID id)
    {
        return new HistoricalMinuteOHLCs(id);
    }

    /**
    * Creates a new HistoricalMinuteOHLCs instance.
    * <p>
    * The container of historical ohlc values for minute summarizations
    *
    * @return the HistoricalMinuteOHLCs instance.
    */
    public static final HistoricalMinuteOHLCs createHistoricalMinuteOHLCs()
    {
        return createHistoricalMinuteOHLCs(new com.eaio.uuid.UUID());
    }

    /**
    * Creates a new Symbol instance.
    * <p>
    * A symbol representing an instrument that can be traded which has a set of historical base pricing data
    *
    * @param id The id for this Symbol, or null to
    * indicate the entity should be created remote.
    *
    * @return the Symbol instance.
    */
    public static final Symbol createSymbol(com.eaio.uuid.UUID id)
    {
        Symbol.SymbolPoolFactoryItemCreateArgument arg = _symbolPoolGetArgument.get();
        Symbol val = Symbol._entityPool.get(arg.init(id));
        if (!arg.wasCreated) val.undispose(id);
        return val;
    }

    /**
    * Creates a new Symbol instance.
    * <p>
    * A symbol representing an instrument that can be traded which has a set of historical base pricing data
    *
    * @return the Symbol instance.
    */
    public static final Symbol createSymbol()
    {
        Symbol val = createSymbol(null);
        val.ensureOId();
        return val;
    }

    public static final Symbol createSymbolFromJson(String json)
    {
        return createSymbol().deserializeFromJson(json);
    }

    public static final Symbol createSymbolFromRawJson(String json)
    {
        return createSymbol().deserializeFromRawJson(json);
    }

    /**
    * Creates a new Symbols instance.
    * <p>
    * The container of symbols
    *
    * @param id The id for this Symbols.
    *
    * @return the Symbols instance.
    */
    public static final Symbols createSymbols(com.eaio.uuid.UUID id)
    {
        return new Symbols(id);
    }

    /**
    * Creates a new Symbols instance.
    * <p>
    * The container of symbols
    *
    * @return the Symbols instance.
    */
    public static final Symbols createSymbols()
    {
        return createSymbols(new com.eaio.uuid.UUID());
    }

    /**
    * Returns the object factory's id.
    */
    public final short getOfid()
    {
        return OFID;
    }

    /**
    * Creates an ADM entity instance specified by the given entity typeid.
    *
    * @param id The entity's id.
    * @param encodingType The encoding type of the serialized entity form.
    * @param packet The packet containing the serialized node.
    */
    public final IStoreObject create(
        short type,
        com.eaio.uuid.UUID id,
        IStoreObject.EncodingType encodingType,
        PktPacket packet)
    {
        // Store objects are recreated with the id the store supplies, so pooled types take the id
        // path and skip ensureOId.
        try
        {
            switch (encodingType)
            {
                // Quark is the only encoding handled. Any other encoding falls to the default
                // branch and throws.
                case Quark:
                {
                    // Each case must match a type id constant above. An id missing here cannot be
                    // loaded, even if the entity class exists.
                    switch (type)
                    {
                        case ID_DayGainsForDate:
                        {
                            return StateFactory.createDayGainsForDate(id).deserialize(packet);
                        }
                        case ID_HistoricalSecondOHLCs:
                        {
                            return StateFactory.createHistoricalSecondOHLCs(id).deserialize(packet);
                        }
                        case ID_Repository:
                        {
                            return StateFactory.createRepository(id).deserialize(packet);
                        }
                        case ID_HistoricalHourOHLCs:
                        {
                            return StateFactory.createHistoricalHourOHLCs(id).deserialize(packet);
                        }
                        case ID_DayGains:
                        {
                            return StateFactory.createDayGains(id).deserialize(packet);
                        }
                        case ID_HistoricalOHLC:
                        {
                            return StateFactory.createHistoricalOHLC(id).deserialize(packet);
                        }
                        case ID_HistoricalMinuteOHLCs:
                        {
                            return StateFactory.createHistoricalMinuteOHLCs(id).deserialize(packet);
                        }
                        case ID_Symbol:
                        {
                            return StateFactory.createSymbol(id).deserialize(packet);
                        }
                        case ID_Symbols:
                        {
                            return StateFactory.createSymbols(id).deserialize(packet);
                        }
                        default:
                        {
                            // An unknown type id throws instead of returning null, so a caller
                            // never gets a missing entity silently.
                            throw new RuntimeException("unknown object type: " + type);
                        }
                    }
                }
                default:
                {
                    throw new RuntimeException("unknown encoding type: " + encodingType);
                }
            }
        }
        catch (Exception e)
        {
            // A runtime exception is rethrown unchanged. A checked exception from deserialize is
            // wrapped, so callers see only unchecked exceptions.
            if (e instanceof RuntimeException) throw (RuntimeException)e;
            else throw new RuntimeException(e);
        }
    }

    /**
    * Returns the effective virtual factory id.
    */
    public final short getVfid()
    {
        return VFID;
    }

    /**
    * Creates an empty message wrapper of the message with the specified
    * type id.
    *
    * @param type The message type id.
    *
    * @return The message wrapper.
    */
    public final MessageView create(short type)
    {
        // There are no message types in this model, so every type id throws.
        try
        {
            switch (type)
            {
                default:
                {
                    throw new RuntimeException("unknown messsage type: " + type);
                }
            }
        }
        catch (Exception e)
        {
            if (e instanceof RuntimeException) throw (RuntimeException)e;
            else throw new RuntimeException(e);
        }
    }

    /**
    * Wraps the given message and returns a message view
    * providing typed access to the content.
    *
    * @param type The message type id.
    * @param encodingType The encoding type of the serialized message form.
    * @param message The message in serialized form.
    *
    * @return The message view.
    */
    public final MessageView wrap(short type, int encodingType, Object message)
    {
        try
        {
            switch (encodingType)
            {
                // Encoding id 6 is XBUF. Every serialized form below still throws, because no
                // message types are defined.
                case 6: // XBUF encoding
                {
                    if (message instanceof IONativePacket)
                    {
                        switch (type)
                        {
                            default:
                            {
                                throw new RuntimeException("unknown message type: " + type);
                            }
                        }
                    }
                    if (message instanceof IOBufferPacket)
                    {
                        switch (type)
                        {
                            default:
                            {
                                throw new RuntimeException("unknown message type: " + type);
                            }
                        }
                    }
                    if (message instanceof PktPacket)
                    {
                        switch (type)
                        {
                            default:
                            {
                                throw new RuntimeException("unknown message type: " + type);
                            }
                        }
                    }
                    if (message instanceof byte[])
                    {
                        switch (type)
                        {
                            default:
                            {
                                throw new RuntimeException("unknown object type: " + type);
                            }
                        }
                    }
                    if (message instanceof ByteBuffer)
                    {
                        switch (type)
                        {
                            default:
                            {
                                throw new RuntimeException("unknown object type: " + type);
                            }
                        }
                    }
                    // Reached when the message matches none of the forms above. A null message
                    // fails earlier with a NullPointerException from getClass, which the catch
                    // below passes on unchanged.
                    throw new RuntimeException("unsupported serialized form '" + message.getClass().getName() + "' for XBUF encoded message");
                }
                default:
                {
                    // Any encoding id other than 6 throws.
                    throw new RuntimeException("unknown encoding type: " + encodingType);
                }
            }
        }
        catch (Exception e)
        {
            if (e instanceof RuntimeException) throw (RuntimeException)e;
            else throw new RuntimeException(e);
        }
    }
}
