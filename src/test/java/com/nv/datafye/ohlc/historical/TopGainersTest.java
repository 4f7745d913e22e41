/*
 * Writes a Day log of bars for several symbols and checks which symbols the top gainers request
 * returns, in what order and with what fields. It also checks that answers still come once the log
 * file is gone.
 */
package com.nv.datafye.ohlc.historical;

import static com.nv.datafye.ohlc.historical.Harness.DAY;
import static com.nv.datafye.ohlc.historical.Harness.PREV;
import static com.nv.datafye.ohlc.historical.Harness.bar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nv.datafye.roe.GetTopGainersResponseMessage;
import com.nv.datafye.roe.SymbolDayGain;

import org.junit.Rule;
import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class TopGainersTest {
    @Rule
    public final Harness h = new Harness();

    private static List<String> symbols(GetTopGainersResponseMessage response) {
        assertNull(response.getStatus());
        assertEquals(DAY, response.getDate().getTime());
        return response.getTopGainers().stream().map(SymbolDayGain::getSymbol).collect(Collectors.toList());
    }

    @Test
    public void gainsFromThePreviousCloseToTheHighHighestFirstThenFromTheCache() throws Exception {
        // with a previous close of 100: A 10%, C 1.5%, E 8%, G 2%, Z and B 5%; D has no earlier close
        h.log("Day", "2024-03-14", bar(4, "A", PREV - (DAY - PREV), 51, 50), bar(4, "A", PREV, 101, 100), bar(4, "A", DAY, 110, 108),
                bar(4, "C", PREV, 101, 100), bar(4, "C", DAY, 101.5, 101), bar(4, "D", DAY, 150, 140),
                bar(4, "E", PREV, 101, 100), bar(4, "E", DAY, 108, 107), bar(4, "G", PREV, 101, 100), bar(4, "G", DAY, 102, 101),
                bar(4, "Z", PREV, 101, 100), bar(4, "Z", DAY, 105, 104), bar(4, "B", PREV, 101, 100), bar(4, "B", DAY, 105, 104));
        // A has an older close of 50, but its gain of 10% uses 100, the close at PREV, the latest
        // before DAY. The minimum is raised to 2.0, so C's 1.5% is left out while G's 2% stays.
        h.start(Main::new, "history.topGainerGainThreshold=2.0");

        // maxCount 0 returns all five symbols that pass, rather than none.
        GetTopGainersResponseMessage first = h.gainers(DAY, 2.0, 0);
        // at or above the threshold, highest first, equal gains in the order first seen in the log
        assertEquals(Arrays.asList("A", "E", "Z", "B", "G"), symbols(first));
        SymbolDayGain a = first.getTopGainers().get(0);
        assertEquals(100, a.getPreviousDayClose(), 0);
        assertEquals(PREV, a.getPreviousDayDate());
        assertEquals(110, a.getRequestedDayHigh(), 0);
        assertEquals(10, a.getPercentageGain(), 1e-9);

        // With the log deleted, the answers below come from what was loaded before the file was
        // removed.
        assertTrue(new File(h.getRoot(), "ohlc/SIP/Day/2024-03-14.log").delete());
        // A threshold of 5.0 drops G at 2% and keeps Z and B, whose 5% equals it.
        assertEquals(Arrays.asList("A", "E", "Z", "B"), symbols(h.gainers(DAY, 5.0, 0)));
        // maxCount 2 keeps the two highest.
        assertEquals(Arrays.asList("A", "E"), symbols(h.gainers(DAY, 2.0, 2)));

        assertEquals("date needs to be specified", h.gainers(null, 2.0, 0).getStatus());
        assertEquals("gain threshold must be >= minimum threshold of 2.0% (configurable)", h.gainers(DAY, 1.5, 0).getStatus());
    }
}
