package com.nv.datafye.ohlc.historical;

import static com.nv.datafye.ohlc.historical.Harness.MIN;
import static com.nv.datafye.ohlc.historical.Harness.bar;
import static com.nv.datafye.ohlc.historical.Harness.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.neeve.aep.annotations.EventHandler;
import com.neeve.lang.XIterator;
import com.neeve.lang.XString;
import com.neeve.rog.IRogQueue;
import com.nv.datafye.ohlc.historical.state.HistoricalOHLC;
import com.nv.datafye.ohlc.historical.state.Repository;
import com.nv.datafye.ohlc.historical.state.Symbol;
import com.nv.datafye.roe.WeekOHLCMessage;

import org.junit.Rule;
import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class LiveOHLCsTest {
    /**
     * Main with one more handler, for a message Main does not handle, that keeps the state the engine
     * hands its handlers.
     */
    public static final class Probe extends Main {
        volatile Repository repository;

        @EventHandler
        public void onWeekOHLCMessage(WeekOHLCMessage message, Repository repository) {
            this.repository = repository;
        }
    }

    @Rule
    public final Harness h = new Harness();

    /** The bars of the queue, oldest first. */
    private static List<String> bars(IRogQueue<HistoricalOHLC> queue) {
        List<String> bars = new ArrayList<String>();
        for (XIterator<HistoricalOHLC> i = queue.reusableReverseIterator(); i.hasNext();) {
            HistoricalOHLC o = i.next();
            assertEquals(1, o.getCount());
            bars.add(0, row(o.getTimestamp(), o.getOpen(), o.getHigh(), o.getLow(), o.getClose(), o.getVolume()));
        }
        return bars;
    }

    @Test
    public void todaysMinuteBarsAreKeptPerSymbolUntilEndOfDay() throws Exception {
        Probe main = h.start(Probe::new, "minute.store=true");
        ZoneId newYork = ZoneId.of("America/New_York");
        long t1 = LocalDate.now(newYork).atStartOfDay(newYork).toInstant().toEpochMilli() + MIN, t2 = t1 + MIN;
        h.send(bar(2, "A", t1, 11, 10));
        h.send(bar(2, "A", t2, 21, 20));
        h.send(bar(2, "B", t1 - 2 * MIN, 91, 90)); // yesterday: ignored
        h.send(bar(2, "B", t1, 31, 30));
        h.send(bar(2, "A", t2, 22, 21)); // the same minute again: updated in place
        h.send(bar(2, "A", t1 + MIN / 2, 99, 98)); // before the last bar but matching none: ignored
        h.send(bar(1, "A", t1, 41, 40)); // second and hour bars are not stored by default
        h.send(bar(3, "C", t1, 51, 50));
        h.send(bar(5, "A", t1, 1, 1));
        h.sync();

        Repository repository = main.repository;
        assertEquals(2, repository.getSymbols().size());
        Symbol a = repository.getSymbols().get(XString.create("A"));
        assertEquals(Arrays.asList(row(t1, 11, 10), row(t2, 22, 21)), bars(a.getHistoricalMinuteOHLCs()));
        assertEquals(0, a.getHistoricalSecondOHLCs().size());
        assertEquals(Arrays.asList(row(t1, 31, 30)), bars(repository.getSymbols().get(XString.create("B")).getHistoricalMinuteOHLCs()));

        // the engine is held in a reply while perform_eod is asked, so the end of day waits behind it
        CountDownLatch release = new CountDownLatch(1);
        h.engine.send(Harness.message(8, "{}"), reply -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        main.performEODProcessing();
        assertTrue(main.isEODRunning());
        release.countDown();
        assertEquals(false, h.engine.call("is_eod_running"));
        assertEquals(0, repository.getSymbols().size());
        assertTrue(h.out(), h.out().contains("Cleared repository (symbol count = 2, OHLC {second = 0, minute=3, hour=0, total=3})"));
    }
}
