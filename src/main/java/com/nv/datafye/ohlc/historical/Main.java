/*
 * Keeps today's second, minute and hour OHLC bars per symbol in the replicated Repository, answers
 * historical-bar and top-gainer requests from read-only message logs on disk, and clears the
 * stored bars on end of day. Messaging prestart sets an EmptyMessage as the first message, and its
 * handler walks the log directory tree to fill _logs (market, then frequency, then date key, then
 * LogContext). Request handlers then look up a LogContext and hand it to the single LogReader or
 * DayGainsPreparer instance, which keep per-run state in fields. _calendar1 and _calendar2 are
 * scratch objects shared by several methods, and each use overwrites what the last one set. The
 * perform_eod command injects an EODMessage and sets _eodRunning, which the EOD handler clears
 * once the repository is emptied.
 */
package com.nv.datafye.ohlc.historical;

import com.neeve.aep.AepEngine;
import com.neeve.aep.AepMessageSender;
import com.neeve.aep.IAepApplicationStateFactory;
import com.neeve.aep.annotations.EventHandler;
import com.neeve.aep.event.AepMessagingPrestartEvent;
import com.neeve.cli.annotations.Command;
import com.neeve.config.Config;
import com.neeve.lang.XIterator;
import com.neeve.lang.XLinkedHashMap;
import com.neeve.lang.XLongLinkedHashMap;
import com.neeve.lang.XString;
import com.neeve.rog.IRogMessage;
import com.neeve.rog.IRogMessageLogger;
import com.neeve.rog.IRogQueue;
import com.neeve.rog.log.RogMessageLog;
import com.neeve.server.app.annotations.AppHAPolicy;
import com.neeve.server.app.annotations.AppInjectionPoint;
import com.neeve.server.app.annotations.AppStateFactoryAccessor;
import com.neeve.sma.MessageView;
import com.neeve.trace.Tracer;
import com.neeve.trace.Tracer.Level;
import com.nv.datafye.ohlc.historical.messages.IndexMessage;
import com.nv.datafye.ohlc.historical.messages.SymbolIndex;
import com.nv.datafye.ohlc.historical.state.DayGainsForDate;
import com.nv.datafye.ohlc.historical.state.HistoricalOHLC;
import com.nv.datafye.ohlc.historical.state.Repository;
import com.nv.datafye.ohlc.historical.state.Symbol;
import com.nv.datafye.roe.DayOHLCMessage;
import com.nv.datafye.roe.EODMessage;
import com.nv.datafye.roe.EmptyMessage;
import com.nv.datafye.roe.GetHistoricalOHLCsRequestMessage;
import com.nv.datafye.roe.GetHistoricalOHLCsResponseMessage;
import com.nv.datafye.roe.GetTopGainersRequestMessage;
import com.nv.datafye.roe.GetTopGainersResponseMessage;
import com.nv.datafye.roe.HourOHLCMessage;
import com.nv.datafye.roe.IOHLCFieldsWithSymbol;
import com.nv.datafye.roe.Market;
import com.nv.datafye.roe.MinuteOHLCMessage;
import com.nv.datafye.roe.OHLCFields;
import com.nv.datafye.roe.OHLCFrequency;
import com.nv.datafye.roe.SecondOHLCMessage;
import com.nv.datafye.roe.SymbolDayGain;
import com.nv.datafye.roe.WeekOHLCMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Only the Repository returned by the state factory is replicated state; _logs, the calendars and
 * the reader objects are plain fields rebuilt in each instance.
 */
@AppHAPolicy(value = AepEngine.HAPolicy.StateReplication)
public class Main {

    /**
     * When a store flag is false (the default), the matching handler drops bars of that frequency
     * without touching the repository.
     */
    private final boolean _storeSecondOHLCs = Config.getValue("datafye.ohlc.historical.second.store", false);
    private final boolean _storeMinuteOHLCs = Config.getValue("datafye.ohlc.historical.minute.store", false);
    private final boolean _storeHourOHLCs = Config.getValue("datafye.ohlc.historical.hour.store", false);
    /**
     * Root under which onFirstMessage expects an "ohlc" directory; it has no default value.
     */
    private final String _historicalLogLocationRoot = Config.getValue("datafye.ohlc.historical.history.location");
    /**
     * Serves two purposes: it is the lowest gain threshold a top-gainers request may ask for, and
     * it is the threshold used when building the cached gain list, so the cache never holds a
     * symbol below it.
     */
    private final double _topGainerGainThreshold = Config.getValue("datafye.ohlc.historical.history.topGainerGainThreshold", 1.0D);

    /**
     * Market to frequency to a long key (the New York midnight timestamp parsed from the log file
     * name) to the open log and its symbol index; filled only while the first message is handled.
     */
    private final XLinkedHashMap<Market, XLinkedHashMap<OHLCFrequency, XLongLinkedHashMap<LogContext>>> _logs = new XLinkedHashMap<Market, XLinkedHashMap<OHLCFrequency, XLongLinkedHashMap<LogContext>>>();
    /**
     * Both calendars use New York time, so date keys built from file names and from request
     * timestamps agree on where a day starts.
     */
    private final GregorianCalendar _calendar1 = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
    private final GregorianCalendar _calendar2 = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
    /**
     * Field initializers run in textual order, so _calendar1 already exists here; the value is
     * fixed for the life of the instance, not recomputed at midnight.
     */
    private final long _startOfTodayTimestamp = getStartOfTodayTimestamp(_calendar1);
    private final Tracer _tracer;
    private final LogReader _logReader;
    private final DayGainsPreparer _dayGainsPreparer;

    private AepEngine _engine;
    private AepMessageSender _messageSender;
    /**
     * volatile so a value written by the EOD code is visible to the is_eod_running command when it
     * reads from another thread.
     */
    private volatile boolean _eodRunning;

    /**
     * Pairs an open data log with a symbol-to-SymbolIndex table read from its companion index log;
     * the index log is closed by the constructor while the data log stays open for later reads.
     */
    private final class LogContext {
        private final RogMessageLog _log;
        private final XLinkedHashMap<XString, SymbolIndex> _symbolIndexes;

        final RogMessageLog log() {
            return _log;
        }

        final SymbolIndex symbolIndex(XString symbol) {
            return _symbolIndexes.get(symbol);
        }

        LogContext(RogMessageLog log, RogMessageLog idxLog) {
            _log = log;

            if (_tracer.verbose) {
                _tracer.log("...loading index from log (" + idxLog.getName() + "')...", Level.VERBOSE);
            }

            _symbolIndexes = new XLinkedHashMap<XString, SymbolIndex>();

            try {
                // Only the first message of the index log is read, and the cast requires it to be
                // an IndexMessage.
                IndexMessage message = (IndexMessage) idxLog.readOne();
                if (message != null) {
                    for (XIterator<SymbolIndex> indexIterator = message.getIndexIterator(); indexIterator.hasNext();) {
                        // Each entry is copied before being stored, and the copy is keyed by its
                        // own symbol.
                        SymbolIndex symbolIndex = indexIterator.next().copy();
                        symbolIndex.pojo(true);
                        _symbolIndexes.put(symbolIndex.getSymbolUnsafe(), symbolIndex);
                    }
                    if (_tracer.debug) {
                        _tracer.log("......" + _symbolIndexes.size() + " symbol indexes (table).", Level.DEBUG);
                    }
                } else {
                    // With no index message the table stays empty, so every symbol lookup returns
                    // null and LogReader reports zero rows.
                    if (_tracer.verbose) {
                        _tracer.log(".....no index message in log.", Level.VERBOSE);
                    }
                }
            } finally {
                // The index log is closed whether or not reading it throws.
                idxLog.close();
            }
        }

        public final String toString() {
            return '[' + _log.getName() + ", " + _symbolIndexes.size() + ']';
        }
    }

    /**
     * Single reusable receiver for historical-bar requests: run stores the request in fields and
     * starts a read at the symbol's start position, and the log calls handleMessage for each
     * message until the read is stopped, so runs must not overlap.
     */
    private final class LogReader implements IRogMessageLogger.IMessageReceiver {
        private RogMessageLog _log;
        private XString _symbol;
        private SymbolIndex _symbolIndex;
        private long _from;
        private long _to;
        private GetHistoricalOHLCsResponseMessage.Serializer _responseSerializer;
        private int _count;
        private boolean _stopped;

        /**
         * Returns the number of candles written into serializer; the caller turns zero into an
         * empty response.
         */
        final int run(LogContext logContext, XString symbol, long from, long to,
                GetHistoricalOHLCsResponseMessage.Serializer serializer) {
            // The count is reset before the symbol lookup so that a symbol missing from the index
            // yields 0.
            _count = 0;
            _log = logContext.log();

            if (_tracer.verbose) {
                _tracer.log("Running log reader [logContext=" + logContext + ", symbol=" + symbol + ", from=" + from + ", to="
                        + to + "]", Level.VERBOSE);
            }

            _symbolIndex = logContext.symbolIndex(symbol);
            if (_symbolIndex != null) {
                _symbol = symbol;
                _from = from;
                _to = to;
                _responseSerializer = serializer;
                _stopped = false;

                if (_tracer.verbose) {
                    _tracer.log("Symbol in log (pos=" + _symbolIndex.getLogStartPos() + ")", Level.VERBOSE);
                }

                // The index gives each symbol a segment from its start to its end position;
                // reading starts at the start position and handleMessage decides where it ends.
                _log.readFrom(_symbolIndex.getLogStartPos(), this);
            } else {
                if (_tracer.verbose) {
                    _tracer.log("Symbol not in log (no index element found)", Level.VERBOSE);
                }
            }

            if (_tracer.verbose) {
                _tracer.log("Read complete (count=" + _count + ")", Level.VERBOSE);
            }

            return _count;
        }

        public final void handleMessage(IRogMessage message) {
            // Once the read is stopped, any further message delivered to this receiver is ignored.
            if (_stopped) {
                return;
            }

            // A position past the symbol's end position means the next symbol's bars have begun.
            // For example, with from at 09:30 and to at 09:35 on minute bars, a 09:29 bar is
            // skipped, 09:30 to 09:35 add six candles, and a 09:36 bar stops the read with a count
            // of 6.
            if (_log.getPositionInLog(message) <= _symbolIndex.getLogEndPos()) {
                IOHLCFieldsWithSymbol ohlcFields = getOHLCFieldsObject(message);
                long ts = ohlcFields.getTimestamp();

                if (_tracer.debug) {
                    _tracer.log("Entry [ts=" + ts + ", symbol=" + ohlcFields.getSymbolUnsafe() + ", from=" + _from + ", to="
                            + _to + "]", Level.DEBUG);
                }

                // Both bounds are inclusive. Stopping at the first bar past to returns every match
                // only if a symbol's bars are in ascending timestamp order within its segment.
                if (ts >= _from && ts <= _to) {
                    if (_tracer.debug) {
                        _tracer.log("Entry is a match to symbol and time window. Adding to response...", Level.DEBUG);
                    }
                    // Each match writes one candle with timestamp and the five price and volume
                    // fields; the symbol is set once on the response by the caller.
                    OHLCFields.Serializer ohlcSerializer = _responseSerializer.candles();
                    ohlcSerializer.timestamp(ts).open(ohlcFields.getOpen()).high(ohlcFields.getHigh())
                            .low(ohlcFields.getLow()).close(ohlcFields.getClose()).volume(ohlcFields.getVolume()).done();
                    _count++;
                } else if (ts > _to) {
                    if (_tracer.debug) {
                        _tracer.log("Entry is past requested time window. Stopping read...", Level.DEBUG);
                    }
                    _stopped = true;
                    _log.stopRead();
                } else {
                    if (_tracer.debug) {
                        _tracer.log("Entry is before requested time window. Ignoring...", Level.DEBUG);
                    }
                }
            } else {
                if (_tracer.debug) {
                    _tracer.log("Symbol segment complete. Stopping read...", Level.DEBUG);
                }
                _log.stopRead();
                _stopped = true;
            }
        }
    }

    /**
     * Builds one gain entry per symbol for a requested day from a day-frequency log: bars before
     * the date keep overwriting the previous-day close, and the bar on the date computes the gain
     * or removes the entry.
     */
    private final class DayGainsPreparer implements IRogMessageLogger.IMessageReceiver {
        /**
         * Working table keyed by symbol; it is emptied at the start and end of each run so that
         * entries are handed to the caller's list and not kept here.
         */
        private final XLinkedHashMap<XString, SymbolDayGain> _dayGainTable;
        private final GregorianCalendar _calendar = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
        private RogMessageLog _log;
        private long _date;
        private double _gainThreshold;

        DayGainsPreparer() {
            _dayGainTable = new XLinkedHashMap<XString, SymbolDayGain>();
        }

        /**
         * Appends results to dayGains in table insertion order, unsorted; filtering by threshold
         * happens inside handleMessage.
         */
        final void run(LogContext logContext, List<SymbolDayGain> dayGains, long date, double gainThreshold) {
            _dayGainTable.clear();

            _log = logContext.log();
            _date = date;
            _gainThreshold = gainThreshold;

            if (_tracer.debug) {
                _tracer.log("Running day gains preparer for date '" + _date + "'", Level.DEBUG);
            }

            // No index lookup or early stop here, because the handler never stops the read and so
            // sees every symbol's bars.
            _log.read(this);

            if (_tracer.debug) {
                _tracer.log("Run complete (" + _dayGainTable.size() + " unsorted and unfiltered day gain objects).", Level.DEBUG);
            }

            for (XIterator<SymbolDayGain> iterator = _dayGainTable.values().iterator(); iterator.hasNext();) {
                SymbolDayGain dayGain = iterator.next();
                dayGains.add(dayGain);
            }

            _dayGainTable.clear();

            if (_tracer.debug) {
                _tracer.log("Run complete (" + dayGains.size() + " unsorted and unfiltered day gain objects).", Level.DEBUG);
            }
        }

        public final void handleMessage(IRogMessage message) {
            IOHLCFieldsWithSymbol ohlcFields = getOHLCFieldsObject(message);
            long ts = ohlcFields.getTimestamp();
            // Bars after the requested date are ignored entirely.
            if (ts <= _date) {
                SymbolDayGain dayGain = _dayGainTable.get(ohlcFields.getSymbolUnsafe());
                if (dayGain == null) {
                    dayGain = SymbolDayGain.create();
                    dayGain.setSymbolFrom(ohlcFields.getSymbolUnsafe());
                    // A zero previous close marks that no bar before the date has been seen yet,
                    // which the check on the date's bar relies on.
                    dayGain.setPreviousDayClose(0);
                    _dayGainTable.put(dayGain.getSymbolUnsafe(), dayGain);
                }

                if (ts == _date) {
                    boolean filter = false;
                    // Example: previous close 50.00 and day high 53.00 give 100 * 3 / 50 = 6.0
                    // percent, which is kept at a threshold of 1.0; a high of 50.40 gives 0.8
                    // percent, and the entry is removed and disposed.
                    if (dayGain.getPreviousDayClose() > 0d) {
                        dayGain.setRequestedDayHigh(ohlcFields.getHigh());
                        dayGain.setPercentageGain(100 * (dayGain.getRequestedDayHigh() - dayGain.getPreviousDayClose())
                                / dayGain.getPreviousDayClose());
                        if (dayGain.getPercentageGain() >= _gainThreshold) {
                            if (_tracer.debug) {
                                _tracer.log("...[" + dayGain + "] Y (at or exceeds gain threshold)", Level.DEBUG);
                            }
                        } else {
                            filter = true;
                            if (_tracer.debug) {
                                _tracer.log("...[" + dayGain + "] N (below gain threshold)", Level.DEBUG);
                            }
                        }
                    } else {
                        filter = true;
                        if (_tracer.debug) {
                            _tracer.log("...[" + dayGain + "] N (no previous day close price)", Level.DEBUG);
                        }
                    }

                    // Removing a symbol here does not stop later bars of the same symbol from
                    // creating a new entry with a zero previous close.
                    if (filter) {
                        _dayGainTable.remove(dayGain.getSymbolUnsafe());
                        dayGain.dispose();
                    }
                } else {
                    // Because this runs for every earlier bar, the previous close ends up being
                    // that of the last bar read before the date. Symbols with earlier bars but
                    // none on the date stay in the table with only these previous-day fields set.
                    dayGain.setPreviousDayDate(ts);
                    dayGain.setPreviousDayClose(ohlcFields.getClose());
                }
            }
        }
    }

    public Main() {
        // Clears the calendar after the field initializer used it for today's timestamp, so the
        // next caller starts from a blank calendar.
        _calendar1.clear();
        _tracer = Tracer.get("datafye.ohlc.historical");
        _logReader = new LogReader();
        _dayGainsPreparer = new DayGainsPreparer();

        _tracer.log("Configuration {", Level.CONFIG);
        _tracer.log("...storeSecondOHCs=" + _storeSecondOHLCs, Level.CONFIG);
        _tracer.log("...storeMinuteOHCs=" + _storeMinuteOHLCs, Level.CONFIG);
        _tracer.log("...storeHourOHCs=" + _storeHourOHLCs, Level.CONFIG);
        _tracer.log("...historicalLogLocation=" + _historicalLogLocationRoot, Level.CONFIG);
        _tracer.log("}", Level.CONFIG);
    }

    /**
     * Takes the current time, keeps year, month and day, and zeroes hour, minute, second and
     * millisecond, giving midnight in the calendar's New York zone.
     */
    private final long getStartOfTodayTimestamp(GregorianCalendar calendar) {
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Expects three dash-separated numbers for year, month and day; the month is 1-based in the
     * name and 0-based in Calendar, hence the minus one. Fewer than three parts or a non-numeric
     * part throws, which aborts index loading.
     */
    private final long toTimestampFromYYYYMMdd(String dateString) {
        String[] split = dateString.split("-");
        _calendar1.clear();
        _calendar1.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]), 0, 0, 0);
        return _calendar1.getTimeInMillis();
    }

    /**
     * Maps each of the five stored bar message types to their shared field interface; any other
     * type throws and aborts the read in progress.
     */
    private final IOHLCFieldsWithSymbol getOHLCFieldsObject(IRogMessage message) {
        if (message instanceof SecondOHLCMessage) {
            return (SecondOHLCMessage) message;
        } else if (message instanceof MinuteOHLCMessage) {
            return (MinuteOHLCMessage) message;
        } else if (message instanceof HourOHLCMessage) {
            return (HourOHLCMessage) message;
        } else if (message instanceof DayOHLCMessage) {
            return (DayOHLCMessage) message;
        } else if (message instanceof WeekOHLCMessage) {
            return (WeekOHLCMessage) message;
        } else {
            throw new RuntimeException("unknown message type in log");
        }
    }

    /**
     * Opens the log in read mode, asks for an already existing log and turns off the integrity
     * check.
     */
    private final RogMessageLog openLog(String logDir, String logName) throws Exception {
        Properties props = new Properties();
        props.setProperty("storeRoot", logDir);
        props.setProperty("logMode", "r");
        props.setProperty("presenceExpectation", "present");
        props.setProperty("integrityCheck", "false");

        RogMessageLog log = RogMessageLog.create(logName, props);
        log.open();
        return log;
    }

    /**
     * Missing intermediate tables are created and inserted into _logs, so a lookup for an unloaded
     * market or frequency returns an empty table rather than null.
     */
    private final XLongLinkedHashMap<LogContext> getLogContextTable(Market market, OHLCFrequency frequency) {
        XLinkedHashMap<OHLCFrequency, XLongLinkedHashMap<LogContext>> marketTable = _logs.get(market);
        if (marketTable == null) {
            _logs.put(market, marketTable = new XLinkedHashMap<OHLCFrequency, XLongLinkedHashMap<LogContext>>());
        }
        XLongLinkedHashMap<LogContext> marketFrequencyTable = marketTable.get(frequency);
        if (marketFrequencyTable == null) {
            marketTable.put(frequency, marketFrequencyTable = new XLongLinkedHashMap<LogContext>());
        }
        return marketFrequencyTable;
    }

    /**
     * Returns true only when a data log was registered, and skips directories, files not ending in
     * ".log", and index logs whose names contain "-idx". For a file "N.log" the data log "N" and
     * the index log "N-idx" are opened from the same directory, and the entry is keyed by the date
     * parsed from "N".
     */
    private final boolean checkAndLoadIndex(Market market, OHLCFrequency frequency, File file) throws Exception {
        if (!file.isDirectory()) {
            final String fileName = file.getName();
            if (fileName.endsWith(".log") && !fileName.contains("-idx")) {
                final String fileNameWithoutExtension = fileName.substring(0, fileName.lastIndexOf('.'));
                long key = toTimestampFromYYYYMMdd(fileNameWithoutExtension);
                RogMessageLog log = openLog(file.getParent(), fileNameWithoutExtension);
                try {
                    getLogContextTable(market, frequency).put(
                            key,
                            new LogContext(log, openLog(file.getParent(), fileNameWithoutExtension + "-idx")));
                } catch (Exception e) {
                    // No context holds the data log if its index log is missing or cannot be read.
                    log.close();
                    throw e;
                }
                return true;
            }
        }

        return false;
    }

    /**
     * When createIfNotExist is true, a missing symbol is created and registered in the repository
     * under the same name used for the lookup.
     */
    private final Symbol getSymbol(XString symbolName, Repository repository, boolean createIfNotExist) {
        Symbol symbol = repository.getSymbols().get(symbolName);
        if (symbol == null && createIfNotExist) {
            (symbol = Symbol.create()).setNameFrom(symbolName);
            repository.getSymbols().put(symbolName, symbol);
        }
        return symbol;
    }

    private final Symbol getSymbol(XString symbolName, Repository repository) {
        return getSymbol(symbolName, repository, true);
    }

    /**
     * Copies the seven bar fields into ohlc and returns the same object so it can be passed
     * straight to offer.
     */
    private final HistoricalOHLC populateHistoricalOHLC(HistoricalOHLC ohlc, IOHLCFieldsWithSymbol ohlcFields) {
        ohlc.setTimestamp(ohlcFields.getTimestamp());
        ohlc.setOpen(ohlcFields.getOpen());
        ohlc.setHigh(ohlcFields.getHigh());
        ohlc.setLow(ohlcFields.getLow());
        ohlc.setClose(ohlcFields.getClose());
        ohlc.setVolume(ohlcFields.getVolume());
        ohlc.setCount(ohlcFields.getCount());
        return ohlc;
    }

    /**
     * Keeps each symbol queue in ascending timestamp order, because only a bar newer than the last
     * one is appended and older ones can only update an existing entry. For example, with a last
     * bar at 10:05, a 10:06 bar is appended, a repeated 10:05 bar updates the entry one back, and
     * a 10:03 bar with no entry logs a warning.
     */
    private final void processOHLCMessage(IOHLCFieldsWithSymbol message, IRogQueue<HistoricalOHLC> historicalOHLCs) {
        long newOHLCTimestamp = message.getTimestamp();

        // Bars before the start of the day fixed at construction are dropped.
        if (newOHLCTimestamp >= _startOfTodayTimestamp) {
            // For an empty queue the last timestamp is 0, so any bar from today is appended.
            long lastOHLCTimestamp = historicalOHLCs.size() > 0 ? historicalOHLCs.reusableReverseIterator().next()
                    .getTimestamp() : 0L;

            if (newOHLCTimestamp <= lastOHLCTimestamp) {
                if (_tracer.debug) {
                    _tracer.log("Existing OHLC. Updating...", Level.DEBUG);
                }

                HistoricalOHLC ohlcToUpdate = null;
                int numOHLCsBack = 0;
                // Searches from the newest entry backward and stops at the first equal timestamp. If
                // none is equal, ohlcToUpdate stays null and nothing is updated.
                for (XIterator<HistoricalOHLC> iterator = historicalOHLCs.reusableReverseIterator(); iterator
                        .hasNext();) {
                    numOHLCsBack++;
                    HistoricalOHLC ohlc = iterator.next();
                    if (ohlc.getTimestamp() == newOHLCTimestamp) {
                        ohlcToUpdate = ohlc;
                        break;
                    }
                }

                if (ohlcToUpdate != null) {
                    if (_tracer.debug) {
                        _tracer.log("Updating OHLC " + numOHLCsBack + " OHLCs back..", Level.DEBUG);
                    }
                    populateHistoricalOHLC(ohlcToUpdate, message);
                } else {
                    _tracer.log("Received a current day OHLC [" + message
                            + "] that is prior to last one but does not match one received earlier.", Level.WARNING);
                }
            } else {
                if (_tracer.debug) {
                    _tracer.log("New OHLC. Adding...", Level.DEBUG);
                }
                historicalOHLCs.offer(populateHistoricalOHLC(HistoricalOHLC.create(), message));
            }
        } else {
            if (_tracer.debug) {
                _tracer.log("Ignoring OHLC (for a day prior to current day)...", Level.DEBUG);
            }
        }
    }

    /**
     * Uses the first day-frequency log of the market, since onFirstMessage allows at most one, and
     * sorts by percentage gain in descending order; Collections.sort is stable, so equal gains
     * keep the preparer's order.
     */
    private final List<SymbolDayGain> getDayGains(Market market, long date, double gainThreshold) {
        List<SymbolDayGain> dayGains = new ArrayList<SymbolDayGain>();
        XLongLinkedHashMap<LogContext> logTable = getLogContextTable(market, OHLCFrequency.Day);
        LogContext logContext = logTable.values().iterator().next();
        if (logContext != null) {
            _dayGainsPreparer.run(logContext, dayGains, date, gainThreshold);
            Collections.sort(dayGains, new Comparator<SymbolDayGain>() {

                @Override
                public final int compare(SymbolDayGain g1, SymbolDayGain g2) {
                    if (g1.getPercentageGain() > g2.getPercentageGain()) {
                        return -1;
                    } else if (g1.getPercentageGain() < g2.getPercentageGain()) {
                        return 1;
                    }

                    return 0;
                }
            });
        }

        return dayGains;
    }

    /**
     * Every new application state starts as an empty Repository.
     */
    @AppStateFactoryAccessor
    public IAepApplicationStateFactory getStateFactory() {
        return new IAepApplicationStateFactory() {

            @Override
            public Repository createState(MessageView view) {
                return Repository.create();
            }
        };
    }

    @AppInjectionPoint
    public void setEngine(AepEngine engine) {
        _engine = engine;
    }

    @AppInjectionPoint
    public void setMessageSender(AepMessageSender messageSender) {
        _messageSender = messageSender;
    }

    @Command(name = "perform_eod", displayName = "Perform EOD processing", description = "Instructs the service to perform EOD processing")
    public final void performEODProcessing() throws Exception {
        // The flag stays true from injection until the EOD handler finishes clearing the
        // repository. It is set before the injection, since the handler may run before this
        // method returns.
        _eodRunning = true;
        // The flag is set before the injection on the line above this try block.
        try {
            _engine.injectMessage(EODMessage.create());
        } catch (Exception e) {
            // A failed injection resets the flag so is_eod_running does not stay true when no EOD
            // handler will run.
            _eodRunning = false;
            throw e;
        }
    }

    @Command(name = "is_eod_running", displayName = "Check if EOD is running", description = "Fetches whether EOD is currently running on the service or not")
    public final boolean isEODRunning() {
        return _eodRunning;
    }

    @EventHandler
    public final void onMessagingPrestart(AepMessagingPrestartEvent event) {
        // The empty first message is what triggers onFirstMessage, which builds the log and index
        // tables.
        event.setFirstMessage(EmptyMessage.create());
    }

    @EventHandler
    public final void onFirstMessage(EmptyMessage message, Repository repository) throws Exception {
        _tracer.log("Initializing log map...", Level.INFO);

        File baseDir = new File(_historicalLogLocationRoot, "ohlc");
        for (File marketDir : baseDir.listFiles()) {
            if (marketDir.isDirectory()) {
                Market market = Market.valueOf(marketDir.getName());

                // Only SIP directories are loaded; other markets are recognized and skipped.
                if (market == Market.SIP) {

                    for (File frequencyDir : marketDir.listFiles()) {
                        if (frequencyDir.isDirectory()) {
                            OHLCFrequency frequency = OHLCFrequency.valueOf(frequencyDir.getName());

                            switch (frequency) {
                            case Second:
                            case Minute:
                            case Hour:
                                for (File yearDir : frequencyDir.listFiles()) {
                                    if (yearDir.isDirectory()) {
                                        String year = yearDir.getName();
                                        _tracer.log("Processing [market=" + market + ", frequency=" + frequency + ", year="
                                                + year + "]...", Level.INFO);
                                        for (File file : yearDir.listFiles()) {
                                            checkAndLoadIndex(market, frequency, file);
                                        }
                                    }
                                }
                                break;
                            case Day:
                            case Week:
                                _tracer.log("Processing [market=" + market + ", frequency=" + frequency + "]...", Level.INFO);

                                int count = 0;
                                for (File file : frequencyDir.listFiles()) {
                                    if (checkAndLoadIndex(market, frequency, file)) {
                                        // A second data log for Day or Week is rejected because
                                        // lookups for those frequencies take the first table
                                        // entry.
                                        if (++count > 1) {
                                            throw new IllegalStateException("Found more than one log/idx file for '"
                                                    + frequency + "' frequency");
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Logs how many logs were registered for each market and frequency, plus the overall
        // total.
        int total = 0;
        StringBuilder sb = new StringBuilder("\nIndex initialization complete {\n");
        for (Iterator<Market> marketIterator = _logs.keySet().iterator(); marketIterator.hasNext();) {
            Market market = marketIterator.next();
            sb.append("...").append(market).append(" {\n");
            for (Iterator<OHLCFrequency> frequencyIterator = _logs.get(market).keySet().iterator(); frequencyIterator
                    .hasNext();) {
                OHLCFrequency frequency = frequencyIterator.next();
                int count = _logs.get(market).get(frequency).size();
                sb.append("......").append(frequency).append(": ").append(count).append(" log").append(count == 1 ? "" : "s")
                        .append('\n');
                total += count;
            }
            sb.append("...}\n");
        }
        sb.append("} (total=").append(total).append(")\n");
        _tracer.log(sb.toString(), Level.INFO);
    }

    @EventHandler
    public final void onSecondOHLCMessage(SecondOHLCMessage message, Repository repository) {
        if (_storeSecondOHLCs) {
            if (_tracer.debug) {
                _tracer.log("<-- [SecondOHLCMessage] " + message.toJsonString(), Level.DEBUG);
            }

            // The symbol is created on its first stored bar; its second, minute and hour queues
            // are filled independently.
            processOHLCMessage(message, getSymbol(message.getSymbolUnsafe(), repository).getHistoricalSecondOHLCs());
        }
    }

    @EventHandler
    public final void onMinuteOHLCMessage(MinuteOHLCMessage message, Repository repository) {
        if (_storeMinuteOHLCs) {
            if (_tracer.debug) {
                _tracer.log("<-- [MinuteOHLCMessage] " + message.toJsonString(), Level.DEBUG);
            }

            processOHLCMessage(message, getSymbol(message.getSymbolUnsafe(), repository).getHistoricalMinuteOHLCs());
        }
    }

    @EventHandler
    public final void onHourOHLCMessage(HourOHLCMessage message, Repository repository) {
        if (_storeHourOHLCs) {
            if (_tracer.debug) {
                _tracer.log("<-- [HourOHLCMessage] " + message.toJsonString(), Level.DEBUG);
            }

            processOHLCMessage(message, getSymbol(message.getSymbolUnsafe(), repository).getHistoricalHourOHLCs());
        }
    }

    @EventHandler
    public final void onDayOHLCMessage(DayOHLCMessage message, Repository repository) {
        // Day bars are only traced; top-gainer data comes from the day log on disk.
        if (_tracer.debug) {
            _tracer.log("<-- [DayOHLCMessage] " + message.toJsonString(), Level.DEBUG);
        }
    }

    /**
     * Answers with candles read from the log for the day of from; invalid input produces a reply
     * carrying only a status message.
     */
    @EventHandler
    public final void onGetHistoricalOHLCsRequest(GetHistoricalOHLCsRequestMessage request, Repository repository) {
        if (_tracer.verbose) {
            _tracer.log("<-- [GetHistoricalOHLCsRequestMessage] " + request.toJsonString(), Level.VERBOSE);
        }

        Market market = request.getMarket();
        OHLCFrequency frequency = request.getFrequency();
        XString symbol = request.getSymbolUnsafe();
        long from = request.getFromAsTimestamp();
        long to = request.getToAsTimestamp();

        // Both timestamps are converted to New York dates, so "same day" means the same New York
        // calendar date; a from of 15:00 and a to of 09:30 the next day is rejected.
        _calendar1.setTimeInMillis(from);
        _calendar2.setTimeInMillis(to);

        String error = null;
        if (market != null && frequency != null && symbol != null && !symbol.isEmpty()) {
            // Only Second and Minute pass this validation, so of the lookup branches below only
            // the Second and Minute case is reached.
            switch (frequency) {
            case Second:
            case Minute:
                if (_calendar1.get(Calendar.DAY_OF_MONTH) != _calendar2.get(Calendar.DAY_OF_MONTH)
                        || _calendar1.get(Calendar.MONTH) != _calendar2.get(Calendar.MONTH)
                        || _calendar1.get(Calendar.YEAR) != _calendar2.get(Calendar.YEAR)) {
                    error = "from and to cannot span across days for second and minute frequencies";
                }
                break;
            default:
                error = "Unsupported frequency '" + frequency + "'";
            }
        } else if (market == null) {
            error = "market needs to be specified";
        } else if (frequency == null) {
            error = "frequency needs to be specified";
        } else {
            error = "symbol needs to be specified";
        }

        GetHistoricalOHLCsResponseMessage response = GetHistoricalOHLCsResponseMessage.create();
        GetHistoricalOHLCsResponseMessage.Serializer serializer = response.serializer(100 * 1024);
        if (error == null) {
            XLongLinkedHashMap<LogContext> logContextTable = getLogContextTable(market, frequency);
            LogContext logContext = null;

            switch (frequency) {
            case Second:
            case Minute:
            case Hour:
                // Rebuilds the key as New York midnight of from's date in the same way
                // toTimestampFromYYYYMMdd does, so it matches a log key; a day with no log gives
                // null and an empty response.
                _calendar2.clear();
                _calendar2.set(_calendar1.get(Calendar.YEAR), _calendar1.get(Calendar.MONTH),
                        _calendar1.get(Calendar.DAY_OF_MONTH));

                if (_tracer.debug) {
                    _tracer.log("Using key=" + _calendar2.getTimeInMillis() + " as the log key", Level.DEBUG);
                }

                logContext = logContextTable.get(_calendar2.getTimeInMillis());
                break;
            case Day:
            case Week:
                logContext = logContextTable.values().iterator().next();
                break;
            }

            if (_tracer.verbose) {
                if (logContext != null) {
                    _tracer.log("Identified log '" + logContext.log().getName() + "' as the log to serve the response from",
                            Level.VERBOSE);
                } else {
                    _tracer.log("No log identified as the log to serve the response from", Level.VERBOSE);
                }
            }

            serializer.symbol(symbol);
            // empty is true both when no log exists for the day and when the reader wrote no
            // candle.
            serializer.empty((logContext != null ? _logReader.run(logContext, symbol, from, to, serializer) : 0) == 0);
        } else {
            if (_tracer.verbose) {
                _tracer.log("Error [" + error + "}", Level.VERBOSE);
            }
            serializer.status(error);
        }
        serializer.done();
        _messageSender.sendReply(request, response);
    }

    @EventHandler
    public final void onGetTopGainersRequest(GetTopGainersRequestMessage request, Repository repository) {
        if (_tracer.verbose) {
            _tracer.log("<-- [GetTopGainersRequestMessage] " + request.toJsonString(), Level.VERBOSE);
        }

        // Each check overwrites error, so when several fail the reply reports the last one; for
        // example, a missing market together with too low a threshold reports the threshold
        // message.
        Market market = request.getMarket();
        long date = request.getDateAsTimestamp();
        double gainThreshold = request.getGainThreshold();

        String error = null;
        if (market == null) {
            error = "market needs to be specified";
        }
        if (!request.hasDate()) {
            error = "date needs to be specified";
        }
        if (gainThreshold < _topGainerGainThreshold) {
            error = "gain threshold must be >= minimum threshold of " + _topGainerGainThreshold + "% (configurable)";
        }

        GetTopGainersResponseMessage response = GetTopGainersResponseMessage.create();
        GetTopGainersResponseMessage.Serializer serializer = response.serializer();
        if (error == null) {
            if (_tracer.verbose) {
                _tracer.log("Getting stored day gains for '" + date + "'...", Level.VERBOSE);
            }

            // The cached list is keyed only by date and is built with the configured minimum
            // threshold, not the request's, so it can serve any later request whose threshold is
            // at least that minimum. The market is used only when the list is first built.
            DayGainsForDate dayGainsForDate = repository.getDayGains().get(date);
            if (dayGainsForDate == null) {
                dayGainsForDate = DayGainsForDate.create();
                dayGainsForDate.setDateAsTimestamp(date);

                // cache it
                List<SymbolDayGain> dayGains = getDayGains(market, date, _topGainerGainThreshold);
                for (SymbolDayGain dayGain : dayGains) {
                    dayGainsForDate.addDayGains(dayGain);
                }

                // Stored in the Repository, so the list survives EOD, which clears only symbols
                // and their bars.
                repository.getDayGains().put(date, dayGainsForDate);

                if (_tracer.verbose) {
                    _tracer.log("...first time access. prepared fresh (" + dayGainsForDate.getDayGainsCount() + " symbols).",
                            Tracer.Level.VERBOSE);
                }
            } else {
                if (_tracer.verbose) {
                    _tracer.log("...found cached (" + dayGainsForDate.getDayGainsCount() + " symbols).", Tracer.Level.VERBOSE);
                }
            }

            int count = 0;
            // A maxCount of zero or less means no limit. Because the list is sorted by descending
            // gain, a maxCount of 3 returns the three largest gains at or above the request's
            // threshold.
            int maxCount = request.getMaxCount() <= 0 ? Integer.MAX_VALUE : request.getMaxCount();
            serializer.date(dayGainsForDate.getDateAsTimestamp());
            for (XIterator<SymbolDayGain> iterator = dayGainsForDate.getDayGainsIterator(); maxCount > 0
                    && iterator.hasNext();) {
                final SymbolDayGain dayGain = iterator.next();
                // Entries below the request's threshold are skipped but the loop keeps going; with
                // descending order, no later entry can pass once one fails.
                if (dayGain.getPercentageGain() >= gainThreshold) {
                    if (_tracer.debug) {
                        _tracer.log("..." + dayGain.toString(), Tracer.Level.DEBUG);
                    }
                    dayGain.sync();
                    serializer.topGainers(dayGain.deserializer());
                    maxCount--;
                    count++;
                }
            }
            if (_tracer.verbose) {
                _tracer.log("..." + count + " entries returned that met supplied criteria [gainThreshold=" + gainThreshold
                        + "%, maxCount=" + request.getMaxCount() + "].", Tracer.Level.VERBOSE);
            }
        } else {
            if (_tracer.verbose) {
                _tracer.log("Error [" + error + "}", Level.VERBOSE);
            }
            serializer.status(error);
        }
        serializer.done();
        _messageSender.sendReply(request, response);
    }

    @EventHandler
    public final void onEODMessage(EODMessage message, Repository repository) {
        _tracer.log("<-- [EODMessage     ] " + message.toJsonString(), Level.INFO);

        try {
            int symbolCount = repository.getSymbols().size();
            int numSecondOHLCs = 0;
            int numMinuteOHLCs = 0;
            int numHourOHLCs = 0;
            int totalOHLCs = 0;

            Iterator<Symbol> iterator = null;
            // A new iterator is taken each pass because the body removes the current symbol from
            // the map; the loop ends when the map is empty.
            while ((iterator = repository.getSymbols().values().iterator()).hasNext()) {
                final Symbol symbol = iterator.next();

                HistoricalOHLC ohlc = null;
                while ((ohlc = symbol.getHistoricalSecondOHLCs().poll()) != null) {
                    ohlc.dispose();
                    numSecondOHLCs++;
                    totalOHLCs++;
                }
                while ((ohlc = symbol.getHistoricalMinuteOHLCs().poll()) != null) {
                    ohlc.dispose();
                    numMinuteOHLCs++;
                    totalOHLCs++;
                }
                while ((ohlc = symbol.getHistoricalHourOHLCs().poll()) != null) {
                    ohlc.dispose();
                    numHourOHLCs++;
                    totalOHLCs++;
                }

                // The symbol is removed before it is disposed, so the map never holds a disposed
                // object.
                repository.getSymbols().remove(symbol.getNameUnsafe());
                symbol.dispose();
            }

            _tracer.log("Cleared repository (symbol count = " + symbolCount + ", OHLC {second = " + numSecondOHLCs
                    + ", minute=" + numMinuteOHLCs + ", hour=" + numHourOHLCs + ", total=" + totalOHLCs + "})", Level.INFO);
        } finally {
            // Runs even if clearing throws, so the flag set by performEODProcessing always goes
            // back to false once this handler finishes.
            _eodRunning = false;
        }
    }
}
