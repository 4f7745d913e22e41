package com.nv.datafye.ohlc.historical.state;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.lang.IXStringFactory;
import com.neeve.lang.XString;
import com.neeve.lang.XStringDeserializer;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.impl.RogNode;
import com.neeve.rog.impl.RogNodePool;

/**
 * An instrument, keyed in Symbols by its name, with its second, minute and hour series. The three
 * queues are made with the symbol and replicated as nodes of their own, so only the name is in its
 * serialized form.
 */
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
typeId = StateFactory.ID_Symbol
)
public final class Symbol extends RogNode implements ISymbol {

    public static final class SymbolPoolFactoryItemCreateArgument extends RogNodePool.CreateArgument {
    }

    /**
     * Hands a symbol's fields to a callback, one handler per field. The name is the only field it
     * visits, so stop, called from handleName, has nothing left to skip.
     */
    public static final class Deserializer {

        public static class AbstractCallbackImpl {

            public AbstractCallbackImpl() {
            }

            public void handleName(final XStringDeserializer name) {
            }
        }

        private final Symbol _symbol;

        private Deserializer(final Symbol symbol) {
            _symbol = symbol;
        }

        public final void run(final AbstractCallbackImpl callback) {
            if (_symbol._name != null) {
                callback.handleName(new XStringDeserializer(_symbol._name.toString()));
            }
        }

        public final void stop() {
        }
    }

    static final RogNodePool<Symbol> _entityPool = new RogNodePool<Symbol>(Symbol::new);

    private XString _name;
    private XString _mapKey;
    private HistoricalSecondOHLCs _historicalSecondOHLCs = StateFactory.createHistoricalSecondOHLCs();
    private HistoricalMinuteOHLCs _historicalMinuteOHLCs = StateFactory.createHistoricalMinuteOHLCs();
    private HistoricalHourOHLCs _historicalHourOHLCs = StateFactory.createHistoricalHourOHLCs();

    Symbol(com.eaio.uuid.UUID id) {
        super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_Symbol, id, true);
    }

    public static Symbol create() {
        return StateFactory.createSymbol();
    }

    public final Deserializer deserializer() {
        return new Deserializer(this);
    }

    /**
     * Caches the name read by a Deserializer run as the key under which Symbols.addChild stores
     * this symbol.
     */
    public final void cacheXStringMapKeyFrom(final XStringDeserializer name) {
        _mapKey = name.deserialize();
    }

    public final XString getXStringMapKey() {
        return _mapKey;
    }

    public final void setName(final String name) {
        _name = name == null ? null : XString.create(name);
    }

    @JsonProperty("name")
    public final String getName() {
        return _name == null ? null : _name.toString();
    }

    /**
     * Keeps the caller's XString as the name, without copying it.
     */
    public final void lendName(final XString name) {
        _name = name;
    }

    public final void setNameFrom(final long value) {
        _name = XString.create(Long.toString(value));
    }

    /**
     * Returns a new XString from the factory holding a copy of the name, or null if none is set.
     */
    public final <T extends XString> T getNameTo(final IXStringFactory<T> factory) {
        if (_name == null) {
            return null;
        }
        final T target = factory.createXString();
        target.setValue(_name.toString());
        return target;
    }

    public final void setNameFrom(final XString value) {
        _name = value == null ? null : XString.create(value.toString());
    }

    /**
     * Copies the name into target; target is left as it is if no name is set.
     */
    public final void getNameTo(final XString target) {
        if (_name != null) {
            target.setValue(_name.toString());
        }
    }

    /**
     * Returns the XString this symbol holds, not a copy.
     */
    public final XString getNameUnsafe() {
        return _name;
    }

    public final void clearName() {
        _name = null;
    }

    public final boolean hasName() {
        return _name != null;
    }

    public final HistoricalSecondOHLCs getHistoricalSecondOHLCs() {
        return _historicalSecondOHLCs;
    }

    public final HistoricalMinuteOHLCs getHistoricalMinuteOHLCs() {
        return _historicalMinuteOHLCs;
    }

    public final HistoricalHourOHLCs getHistoricalHourOHLCs() {
        return _historicalHourOHLCs;
    }

    /**
     * The queues have no clear, so a symbol going back to the pool gets new, empty ones.
     */
    @Override
    protected final void clearContent() {
        _name = null;
        _mapKey = null;
        _historicalSecondOHLCs = StateFactory.createHistoricalSecondOHLCs();
        _historicalMinuteOHLCs = StateFactory.createHistoricalMinuteOHLCs();
        _historicalHourOHLCs = StateFactory.createHistoricalHourOHLCs();
    }

    public final Symbol deserializeFromJson(final String json) {
        readJson(json);
        return this;
    }

    public final Symbol deserializeFromRawJson(final String json) {
        readJson(json);
        return this;
    }

    @Override
    public final Symbol deserialize(final PktPacket packet) {
        deserializeFromStoreReplicationOrInit(packet);
        return this;
    }
}
