/*
 * Gives a typed request/response client on top of the base client for two operations: historical
 * OHLCs and top gainers. Each constructor calls the base constructor, then registers a message
 * factory with the shared view registry. Blocking calls pass the long handle from sendRequest to
 * waitForResponse and cast the reply. Async calls return that handle to the caller.
 */
package com.nv.datafye.ohlc.historical;

import com.neeve.sma.MessageViewFactoryRegistry;
import com.nv.datafye.roe.GetHistoricalOHLCsRequestMessage;
import com.nv.datafye.roe.GetHistoricalOHLCsResponseMessage;
import com.nv.datafye.roe.GetTopGainersRequestMessage;
import com.nv.datafye.roe.GetTopGainersResponseMessage;
import com.nv.datafye.roe.MessageFactory;

public abstract class AbstractClient extends com.neeve.client.AbstractClient {

    /**
     * Initializes client.
     */
    protected AbstractClient(String serviceName, String clientName, String clientInstanceId) {
        super(serviceName, clientName, clientInstanceId);

        MessageViewFactoryRegistry.getInstance().registerMessageViewFactory(new MessageFactory());
    }

    /**
     * Initializes client.
     */
    protected AbstractClient(String serviceName, String clientName, int clientInstanceId) {
        // The int instance id becomes its decimal string, so 7 yields the same base id as "7".
        super(serviceName, clientName, String.valueOf(clientInstanceId));

        MessageViewFactoryRegistry.getInstance().registerMessageViewFactory(new MessageFactory());
    }

    public GetHistoricalOHLCsResponseMessage getHistoricalOHLCs(GetHistoricalOHLCsRequestMessage request, int timeout) {
        // The cast assumes the reply is a GetHistoricalOHLCsResponseMessage; any other reply type
        // throws ClassCastException.
        return (GetHistoricalOHLCsResponseMessage) waitForResponse(sendRequest(request, false), timeout);
    }

    public GetHistoricalOHLCsResponseMessage getHistoricalOHLCs(GetHistoricalOHLCsRequestMessage request) {
        // Uses the base client's configured response timeout in place of a caller-supplied one.
        return getHistoricalOHLCs(request, getResponseTimeout());
    }

    public long getHistoricalOHLCsAsync(GetHistoricalOHLCsRequestMessage request) {
        return sendRequest(request, true);
    }

    public GetTopGainersResponseMessage getTopGainers(GetTopGainersRequestMessage request, int timeout) {
        return (GetTopGainersResponseMessage) waitForResponse(sendRequest(request, false), timeout);
    }

    public GetTopGainersResponseMessage getTopGainers(GetTopGainersRequestMessage request) {
        return getTopGainers(request, getResponseTimeout());
    }

    public long getTopGainersAsync(GetTopGainersRequestMessage request) {
        return sendRequest(request, true);
    }
}
