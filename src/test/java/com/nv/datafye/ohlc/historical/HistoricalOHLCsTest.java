/*
 * Writes minute logs, starts the service and asks for candles by symbol and time range, checking
 * the rows returned and the errors reported in the status. Rows are compared as strings built by
 * the same row helper that the log bars follow.
 */
package com.nv.datafye.ohlc.historical;

import static com.nv.datafye.ohlc.historical.Harness.DAY;
import static com.nv.datafye.ohlc.historical.Harness.MIN;
import static com.nv.datafye.ohlc.historical.Harness.OPEN;
import static com.nv.datafye.ohlc.historical.Harness.bar;
import static com.nv.datafye.ohlc.historical.Harness.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nv.datafye.roe.GetHistoricalOHLCsResponseMessage;
import com.nv.datafye.roe.OHLCFields;

import org.junit.Rule;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class HistoricalOHLCsTest {
    private static final long HOUR = 60 * MIN;

    @Rule
    public final Harness h = new Harness();

    /**
     * Asserts that the response carries no error before turning each candle into a row string.
     */
    private static List<String> candles(GetHistoricalOHLCsResponseMessage response) {
        assertNull(response.getStatus());
        return response.getCandles().stream().map((OHLCFields c) -> row(c.getTimestamp(), c.getOpen(), c.getHigh(), c.getLow(),
                c.getClose(), c.getVolume())).collect(Collectors.toList());
    }

    @Test
    public void minuteCandlesOfTheSymbolWithinFromAndToInLogOrder() throws Exception {
        h.log("Minute/2024", "2024-03-14", bar(2, "AAPL", OPEN, 11, 10), bar(2, "AAPL", OPEN + MIN, 12, 11),
                bar(2, "AAPL", OPEN + 2 * MIN, 13, 12), bar(2, "MSFT", OPEN, 21, 20), bar(2, "MSFT", OPEN + MIN, 22, 21),
                bar(2, "MSFT", OPEN + 2 * MIN, 23, 22));
        h.start(Main::new);

        // From one minute after the open: the AAPL bar at OPEN is left out, the two later ones are
        // kept, and MSFT's bars in the same log never appear.
        GetHistoricalOHLCsResponseMessage aapl = h.historical("Minute", "AAPL", OPEN + MIN, OPEN + HOUR);
        assertEquals(Arrays.asList(row(OPEN + MIN, 12, 11), row(OPEN + 2 * MIN, 13, 12)), candles(aapl));
        assertEquals("AAPL", aapl.getSymbol());
        assertFalse(aapl.isEmpty());
        // From equals the first bar and to equals the second: both ends are inclusive, and the bar
        // at OPEN + 2 * MIN lies past to.
        assertEquals(Arrays.asList(row(OPEN, 21, 20), row(OPEN + MIN, 22, 21)), candles(h.historical("Minute", "MSFT", OPEN, OPEN + MIN)));

        // A day later has no log file, which gives an empty response with no status rather than an
        // error.
        GetHistoricalOHLCsResponseMessage noLog = h.historical("Minute", "AAPL", OPEN + 24 * HOUR, OPEN + 25 * HOUR);
        assertTrue(noLog.isEmpty());
        assertEquals(Arrays.asList(), candles(noLog));
    }

    @Test
    public void errorsGoInTheStatus() throws Exception {
        h.start(Main::new);
        assertEquals("symbol needs to be specified", h.historical("Minute", null, OPEN, OPEN + MIN).getStatus());
        // 23:00 on the 13th to 01:00 on the 14th, New York time: one day in UTC, two in New York
        assertEquals("from and to cannot span across days for second and minute frequencies",
                h.historical("Second", "AAPL", DAY - HOUR, DAY + HOUR).getStatus());
        // Hour is refused here even though the range fits within one day.
        GetHistoricalOHLCsResponseMessage hour = h.historical("Hour", "AAPL", OPEN, OPEN + HOUR);
        assertEquals("Unsupported frequency 'Hour'", hour.getStatus());
        assertTrue(hour.getCandles().isEmpty());
    }
}
