/*
 * Starts the service with no logs and sends two async requests before four blocking ones. It
 * collects the async responses last, so each response must reach the request that asked for it
 * even though other requests were answered in between. Errors come back in the status, not as
 * exceptions.
 */
package com.nv.datafye.ohlc.historical;

import static com.nv.datafye.ohlc.historical.Harness.DAY;
import static com.nv.datafye.ohlc.historical.Harness.OPEN;
import static com.nv.datafye.ohlc.historical.Harness.gainersRequest;
import static com.nv.datafye.ohlc.historical.Harness.historicalRequest;
import static org.junit.Assert.assertEquals;

import com.nv.datafye.roe.GetHistoricalOHLCsResponseMessage;
import com.nv.datafye.roe.GetTopGainersResponseMessage;

import org.junit.Rule;
import org.junit.Test;

public class ClientTest {
    @Rule
    public final Harness h = new Harness();

    @Test
    public void eachFormGetsItsResponse() throws Exception {
        h.start(Main::new);
        Harness.Client c = h.client;
        long asyncOHLCs = c.getHistoricalOHLCsAsync(historicalRequest("Minute", "C", OPEN, OPEN));
        // A null market is written as JSON null, which yields the market error collected at the
        // end.
        long asyncGainers = c.getTopGainersAsync(gainersRequest(null, DAY, 1.0, 0));

        assertEquals("A", c.getHistoricalOHLCs(historicalRequest("Minute", "A", OPEN, OPEN), 5000).getSymbol());
        assertEquals("B", c.getHistoricalOHLCs(historicalRequest("Minute", "B", OPEN, OPEN)).getSymbol());
        assertEquals("date needs to be specified", c.getTopGainers(gainersRequest("SIP", null, 1.0, 0), 5000).getStatus());
        // 0.5 is under the default minimum of 1.0, as the status shows.
        assertEquals("gain threshold must be >= minimum threshold of 1.0% (configurable)",
                c.getTopGainers(gainersRequest("SIP", DAY, 0.5, 0)).getStatus());

        assertEquals("market needs to be specified", ((GetTopGainersResponseMessage) c.waitForResponse(asyncGainers, 5000)).getStatus());
        assertEquals("C", ((GetHistoricalOHLCsResponseMessage) c.waitForResponse(asyncOHLCs, 5000)).getSymbol());
    }
}
