package com.neeve.client;

import com.neeve.aep.AepEngine;
import com.neeve.sma.MessageView;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the platform's client base: requests go to the engine of the service in this JVM,
 * and each response is kept under its request's id until it is taken. Sending only queues the
 * request, so it never blocks, async or not. The default response timeout is the system property
 * nv.client.responseTimeout, in milliseconds (default 10000).
 */
public abstract class AbstractClient {
    private final AepEngine _engine;
    private final AtomicLong _lastId = new AtomicLong();
    private final ConcurrentHashMap<Long, CompletableFuture<MessageView>> _responses = new ConcurrentHashMap<Long, CompletableFuture<MessageView>>();
    private final int _responseTimeout = Integer.getInteger("nv.client.responseTimeout", 10000);

    protected AbstractClient(String serviceName, String clientName, String clientInstanceId) {
        _engine = AepEngine.get(serviceName);
        if (_engine == null) {
            throw new IllegalStateException("no engine of service '" + serviceName + "' in this JVM for client '"
                    + clientName + "-" + clientInstanceId + "'");
        }
    }

    /**
     * Queues the request on the engine and returns its id.
     */
    protected long sendRequest(MessageView request, boolean async) {
        long id = _lastId.incrementAndGet();
        CompletableFuture<MessageView> response = new CompletableFuture<MessageView>();
        _responses.put(id, response);
        _engine.send(request, response::complete);
        return id;
    }

    /**
     * The response to the request of that id, waiting for it up to timeout milliseconds; null if it
     * has not come by then.
     */
    public MessageView waitForResponse(long id, int timeout) {
        CompletableFuture<MessageView> response = _responses.get(id);
        if (response == null) {
            return null;
        }
        try {
            MessageView message = response.get(timeout, TimeUnit.MILLISECONDS);
            _responses.remove(id);
            return message;
        } catch (TimeoutException | ExecutionException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    public int getResponseTimeout() {
        return _responseTimeout;
    }
}
