/*
 * Holds one day's list of SymbolDayGain entries, together with the day's key and a date. Each
 * scalar field keeps a has-flag beside its value, so clear resets both, and a getter on an unset
 * field returns 0, or null for the date. The list is null while unset. Every set, add and lend
 * form stores the caller's SymbolDayGain objects themselves. The Deserializer reads the key
 * straight from an entry's fields rather than through the getters.
 */
package com.nv.datafye.ohlc.historical.state;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.neeve.adm.runtime.annotations.AdmFactoryInfo;
import com.neeve.adm.runtime.annotations.AdmGenerated;
import com.neeve.lang.XIterator;
import com.neeve.pkt.PktPacket;
import com.neeve.rog.impl.RogNode;
import com.neeve.rog.impl.RogNodePool;
import com.nv.datafye.roe.SymbolDayGain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * The top gainers of one day, kept in DayGains under the day's timestamp (xRogLongKey), in the
 * order they were added. SymbolDayGain has no copy, so the "set" forms of dayGains keep the
 * caller's objects, as the "lend" forms do.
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
typeId = StateFactory.ID_DayGainsForDate
)
public final class DayGainsForDate extends RogNode implements IDayGainsForDate {

    public static final class DayGainsForDatePoolFactoryItemCreateArgument extends RogNodePool.CreateArgument {
    }

    /**
     * Hands the entry's fields to a callback, one handler per field. The key is the only field it
     * visits, so stop, called from handleXRogLongKey, has nothing left to skip.
     */
    public static final class Deserializer {

        public static class AbstractCallbackImpl {

            public AbstractCallbackImpl() {
            }

            public void handleXRogLongKey(final long key) {
            }
        }

        private final DayGainsForDate _entry;

        private Deserializer(final DayGainsForDate entry) {
            _entry = entry;
        }

        public final void run(final AbstractCallbackImpl callback) {
            // An unset key is skipped, so the callback is never called with the 0 that
            // clearXRogLongKey leaves behind.
            if (_entry._hasXRogLongKey) {
                callback.handleXRogLongKey(_entry._xRogLongKey);
            }
        }

        public final void stop() {
        }
    }

    static final RogNodePool<DayGainsForDate> _entityPool = new RogNodePool<DayGainsForDate>(DayGainsForDate::new);

    /**
     * Valid only while _hasXRogLongKey is true; the value alone cannot tell a key of 0 from no key
     * at all.
     */
    private long _xRogLongKey;
    private boolean _hasXRogLongKey;
    /**
     * Holds the value of java.util.Date.getTime(), in milliseconds since the epoch, as setDate
     * stores it.
     */
    private long _date;
    private boolean _hasDate;
    /**
     * Null while dayGains is not set.
     */
    private ArrayList<SymbolDayGain> _dayGains;

    DayGainsForDate(com.eaio.uuid.UUID id) {
        super(StateFactory.OFID, StateFactory.VFID, StateFactory.ID_DayGainsForDate, id, false);
    }

    public static DayGainsForDate create() {
        return StateFactory.createDayGainsForDate();
    }

    public final Deserializer deserializer() {
        return new Deserializer(this);
    }

    public final void setXRogLongKey(final long xRogLongKey) {
        _xRogLongKey = xRogLongKey;
        _hasXRogLongKey = true;
    }

    @JsonProperty("xRogLongKey")
    public final long getXRogLongKey() {
        return _xRogLongKey;
    }

    public final void clearXRogLongKey() {
        _xRogLongKey = 0;
        _hasXRogLongKey = false;
    }

    public final boolean hasXRogLongKey() {
        return _hasXRogLongKey;
    }

    public final void setDate(final java.util.Date date) {
        // A null date clears the field instead of storing 0, so hasDate() tells the two cases
        // apart.
        if (date == null) {
            clearDate();
        } else {
            setDateAsTimestamp(date.getTime());
        }
    }

    @JsonProperty("date")
    public final java.util.Date getDate() {
        // Returns a new Date on each call, so changing it leaves _date as it is. For example,
        // after setDateAsTimestamp(86400000L), this returns a Date of 86400000 milliseconds.
        return _hasDate ? new java.util.Date(_date) : null;
    }

    public final void setDateAsTimestamp(final long timestamp) {
        _date = timestamp;
        _hasDate = true;
    }

    public final long getDateAsTimestamp() {
        // Returns 0 while the date is unset. Check hasDate() first, since 0 is also a valid
        // timestamp.
        return _date;
    }

    public final void clearDate() {
        _date = 0;
        _hasDate = false;
    }

    public final boolean hasDate() {
        return _hasDate;
    }

    /**
     * Behaves like lendDayGains: the list is new, but the objects in it are the caller's.
     */
    public final void setDayGains(final SymbolDayGain[] dayGains) {
        lendDayGains(dayGains);
    }

    public final void setDayGainsFrom(final XIterator<SymbolDayGain> iterator) {
        lendDayGainsFrom(iterator);
    }

    public final void lendDayGainsFrom(final XIterator<SymbolDayGain> iterator) {
        // Always leaves a set list, empty if the iterator yields nothing. By contrast, a null
        // array passed to setDayGains leaves the field unset.
        _dayGains = new ArrayList<SymbolDayGain>();
        while (iterator.hasNext()) {
            _dayGains.add(iterator.next());
        }
    }

    public final void addDayGains(final SymbolDayGain dayGain) {
        lendDayGains(dayGain);
    }

    /**
     * The list is made on the first add, so adding to an unset field gives a one-entry list.
     */
    public final void lendDayGains(final SymbolDayGain dayGain) {
        if (_dayGains == null) {
            _dayGains = new ArrayList<SymbolDayGain>();
        }
        _dayGains.add(dayGain);
    }

    public final void lendDayGains(final SymbolDayGain[] dayGains) {
        _dayGains = dayGains == null ? null : new ArrayList<SymbolDayGain>(Arrays.asList(dayGains));
    }

    public final int getDayGainsCount() {
        return _dayGains == null ? 0 : _dayGains.size();
    }

    public final SymbolDayGain getDayGainsAt(final int position) {
        // Throws NullPointerException while dayGains is unset, and IndexOutOfBoundsException for
        // any position outside 0 to getDayGainsCount() - 1.
        return _dayGains.get(position);
    }

    public final XIterator<SymbolDayGain> getDayGainsIterator() {
        return XIterator.over(_dayGains == null ? Collections.<SymbolDayGain>emptyIterator() : _dayGains.iterator());
    }

    @JsonProperty("dayGains")
    public final SymbolDayGain[] getDayGains() {
        return _dayGains == null ? null : _dayGains.toArray(new SymbolDayGain[_dayGains.size()]);
    }

    public final SymbolDayGain[] getDayGainsEmptyIfNull() {
        // Gives callers an array to loop over without a null check; getDayGains alone returns null
        // when the field is unset.
        return _dayGains == null ? new SymbolDayGain[0] : getDayGains();
    }

    /**
     * Returns the entries and leaves dayGains unset, so getDayGainsCount() is 0 afterwards.
     */
    public final SymbolDayGain[] takeDayGains() {
        final SymbolDayGain[] dayGains = getDayGains();
        _dayGains = null;
        return dayGains;
    }

    public final void clearDayGains() {
        _dayGains = null;
    }

    @Override
    protected final void clearContent() {
        // Resets all three fields together with their flags, so an entry reused from the pool has
        // no key, date or gains.
        clearXRogLongKey();
        clearDate();
        clearDayGains();
    }

    public final DayGainsForDate deserializeFromJson(final String json) {
        readJson(json);
        return this;
    }

    public final DayGainsForDate deserializeFromRawJson(final String json) {
        readJson(json);
        return this;
    }

    @Override
    public final DayGainsForDate deserialize(final PktPacket packet) {
        deserializeFromStoreReplicationOrInit(packet);
        return this;
    }
}
