package com.c3733.sdk.core.net;

import android.annotation.SuppressLint;

import com.c3733.sdk.core.net.request.BodyRequest;
import com.c3733.sdk.core.net.request.CacheDispatcher;
import com.c3733.sdk.core.net.request.NetworkDispatcher;
import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.request.RequestCallback;
import com.c3733.sdk.core.net.request.RequestConfig;
import com.c3733.sdk.core.net.request.RequestHolder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Feeds one cache dispatcher and a fixed set of network dispatchers. Cacheable requests that share
 * a cache key are held back while one of them is in flight.
 */
public final class RequestQueue {

    /**
     * Requests waiting for an in-flight request with the same cache key.
     */
    private final Map<String, Queue<Request<?>>> cacheQueues = new HashMap<String, Queue<Request<?>>>();
    /**
     * The cache dispatcher.
     */
    private CacheDispatcher cacheDispatcher;
    /**
     * Generates request sequence numbers.
     */
    private final AtomicInteger sequenceGenerator = new AtomicInteger();
    /**
     * The set of all requests currently being processed by this RequestQueue. A
     * Request will be in this set if it is waiting in any queue or currently
     * being processed by any dispatcher.
     */
    private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
    /**
     * The queue of requests handed to the cache dispatcher.
     */
    private final PriorityBlockingQueue<Request<?>> cacheQueue = new PriorityBlockingQueue<Request<?>>();
    /**
     * The queue of requests going out to the network.
     */
    private final PriorityBlockingQueue<Request<?>> networkQueue = new PriorityBlockingQueue<Request<?>>();
    /**
     * The network dispatchers.
     */
    private final NetworkDispatcher[] dispatchers;
    private RequestConfig config = new RequestConfig();

    public RequestQueue() {
        this(null);
    }

    // the given config is not used; the default one is kept
    private RequestQueue(RequestConfig config) {
        this.config.requestHolder.setQueue(this);
        // The pool size is read from the static RequestConfig.threadPoolSize once. Changing it
        // later does not resize this queue.
        dispatchers = new NetworkDispatcher[RequestConfig.threadPoolSize];
        restartDispatchers();
    }

    /**
     * Stops network dispatchers, starts them again.
     */
    private void restartDispatchers() {
        // Old dispatchers are asked to quit before replacements start on the same queues.
        if (cacheDispatcher != null) {
            cacheDispatcher.quit();
        }
        for (NetworkDispatcher dispatcher : dispatchers) {
            if (dispatcher != null) {
                dispatcher.quit();
            }
        }

        cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, config);
        cacheDispatcher.start();

        for (int i = 0; i < dispatchers.length; i++) {
            NetworkDispatcher networkDispatcher = new NetworkDispatcher(networkQueue, config.network, RequestConfig.cache, config.delivery);
            dispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }
    }

    /**
     * Every call reuses the single RequestHolder from the config and replaces the request it
     * holds. A holder returned earlier then refers to the newest request.
     */
    public final RequestHolder newRequest(String method, String url, RequestCallback callback) {
        BodyRequest bodyReq = new BodyRequest(method, url, callback);
        bodyReq.setConfig(config);
        config.requestHolder.setRequest(bodyReq);
        return config.requestHolder;
    }

    public final RequestConfig getConfig() {
        return config;
    }

    public final void add(Request<?> request) {
        request.setConfig(config);
        enqueue(request);
    }

    public final void cancelAll(String tag) {
        synchronized (currentRequests) {
            for (Request<?> request : currentRequests) {
                if (tag.equals(request.getOriginUrl())) {
                    request.cancel();
                }
            }
        }
    }

    public final <T> Request<T> enqueue(Request<T> request) {
        if (request.getCallback() != null) {
            // onStart fires on the caller's thread before the request is queued.
            request.getCallback().onStart();
        }
        request.setRequestQueue(this);
        synchronized (currentRequests) {
            currentRequests.add(request);
        }
        // Sequence numbers start at 1 and rise by one per enqueue.
        request.setSequence(sequenceGenerator.incrementAndGet());
        // Non-cacheable requests skip staging and go straight to the network queue.
        if (!request.shouldCache()) {
            networkQueue.add(request);
            return request;
        }
        // Insert request into stage if there's already a request with the same cache key in flight.
        synchronized (cacheQueues) {
            String cacheKey = request.getCacheKey();
            // A present key, even one mapped to null, means a request with that key is in flight.
            // Later requests wait in its list instead of reaching the dispatcher.
            if (cacheQueues.containsKey(cacheKey)) {
                Queue<Request<?>> stagedRequests = cacheQueues.get(cacheKey);
                if (stagedRequests == null) {
                    stagedRequests = new LinkedList<Request<?>>();
                }
                stagedRequests.add(request);
                cacheQueues.put(cacheKey, stagedRequests);
                if (RequestConfig.debug) {
                }
            } else {
                // A null value marks the key as in flight with nobody waiting yet.
                cacheQueues.put(cacheKey, null);
                cacheQueue.add(request);
            }
            return request;
        }
    }

    @SuppressLint("DefaultLocale")
    public final void finish(Request<?> request) {
        synchronized (currentRequests) {
            currentRequests.remove(request);
        }

        if (request.shouldCache()) {
            synchronized (cacheQueues) {
                String cacheKey = request.getCacheKey();
                // Removing the key clears the in-flight mark. All waiting requests then go to the
                // cache queue together.
                Queue<Request<?>> waitingRequests = cacheQueues.remove(cacheKey);
                if (waitingRequests != null) {
                    if (RequestConfig.debug) {
                    }
                    // Process all queued up requests.
                    cacheQueue.addAll(waitingRequests);
                }
            }
        }
    }
}
