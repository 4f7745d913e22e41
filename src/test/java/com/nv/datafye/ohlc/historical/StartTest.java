/*
 * Checks what the first message loads from the logs, and that two Day logs stop the start.
 */
package com.nv.datafye.ohlc.historical;

import static com.nv.datafye.ohlc.historical.Harness.DAY;
import static com.nv.datafye.ohlc.historical.Harness.PREV;
import static com.nv.datafye.ohlc.historical.Harness.bar;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.nv.datafye.ohlc.historical.state.Repository;
import com.nv.datafye.roe.EmptyMessage;

import org.junit.Rule;
import org.junit.Test;

public class StartTest {
    @Rule
    public final Harness h = new Harness();

    @Test
    public void firstMessageLoadsTheYearFoldersAndTheDayLog() throws Exception {
        // Two days in each of the three intraday folders plus one Day log give the total of 7 that
        // the trace reports.
        for (String dir : new String[] { "Second/2024", "Minute/2024", "Hour/2024" }) {
            h.log(dir, "2024-03-13", bar(2, "AAPL", PREV, 2, 1));
            h.log(dir, "2024-03-14", bar(2, "AAPL", DAY, 2, 1));
        }
        h.log("Day", "2024-03-14", bar(4, "AAPL", DAY, 2, 1));
        h.start(Main::new);
        h.sync();
        String out = h.out();
        // The newline makes Day: 1 log match only at the end of its line, so a trace reading 1
        // logs or 10 logs would not pass.
        for (String loaded : new String[] { "Second: 2 logs", "Minute: 2 logs", "Hour: 2 logs", "Day: 1 log\n", "(total=7)" }) {
            assertTrue(out, out.contains(loaded));
        }
    }

    @Test
    public void aSecondDayLogIsRefused() throws Exception {
        h.log("Day", "2024-03-13", bar(4, "AAPL", PREV, 2, 1));
        h.log("Day", "2024-03-14", bar(4, "AAPL", DAY, 2, 1));
        // h.main builds Main without an engine, so onFirstMessage is called directly and its
        // exception reaches the test.
        Main main = h.main(Main::new);
        Exception e = assertThrows(IllegalStateException.class, () -> main.onFirstMessage(EmptyMessage.create(), Repository.create()));
        assertTrue(e.getMessage(), e.getMessage().contains("more than one"));
    }
}
