package com.nv.datafye.ohlc.historical.state;

import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.impl.RogNode;
import com.neeve.rog.impl.RogNodePool;

/**
 * The model root: the Symbols map and the DayGains cache, both made with the root. The containers
 * are replicated as nodes of their own, so the root's serialized form holds no fields.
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
typeId = StateFactory.ID_Repository
)
public final class Repository extends RogNode implements IRepository {

    public static final class RepositoryPoolFactoryItemCreateArgument extends RogNodePool.CreateArgument {
    }

    static final RogNodePool<Repository> _entityPool = new RogNodePool<Repository>(Repository::new);

    private Symbols _symbols = Symbols.create();
    private DayGains _dayGains = DayGains.create();

    Repository(com.eaio.uuid.UUID id) {
        super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_Repository, id, true);
    }

    public static Repository create() {
        return StateFactory.createRepository();
    }

    public final Symbols getSymbols() {
        return _symbols;
    }

    public final DayGains getDayGains() {
        return _dayGains;
    }

    /**
     * The containers have no clear, so a root going back to the pool gets new, empty ones.
     */
    @Override
    protected final void clearContent() {
        _symbols = Symbols.create();
        _dayGains = DayGains.create();
    }

    public final Repository deserializeFromJson(final String json) {
        readJson(json);
        return this;
    }

    public final Repository deserializeFromRawJson(final String json) {
        readJson(json);
        return this;
    }

    @Override
    public final Repository deserialize(final PktPacket packet) {
        deserializeFromStoreReplicationOrInit(packet);
        return this;
    }
}
