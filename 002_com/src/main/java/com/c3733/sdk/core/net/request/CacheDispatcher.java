/*
 * Loop body for the cache thread. It looks up each request in the shared static cache and delivers
 * a fresh hit straight to the main thread through the config's delivery. A miss or an expired
 * entry is forwarded to the network queue.
 */
package com.c3733.sdk.core.net.request;

import com.c3733.sdk.core.net.http.Cache;
import com.c3733.sdk.core.net.http.NetworkResponse;
import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.Response;

import java.util.concurrent.BlockingQueue;

/**
 * 缓存线程: 命中且未过期的直接交付, 否则 (带上旧条目) 交给网络队列
 */
public class CacheDispatcher extends QueueDispatcher {

    private final BlockingQueue<Request<?>> networkQueue;
    private final RequestConfig config;

    public CacheDispatcher(BlockingQueue<Request<?>> cacheQueue, BlockingQueue<Request<?>> networkQueue, RequestConfig config) {
        super(cacheQueue);
        this.networkQueue = networkQueue;
        this.config = config;
    }

    @Override
    protected <T> void process(Request<T> request) {
        // A canceled request is finished here without lookup or delivery.
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        Cache.Entry entry = RequestConfig.cache.get(request.getCacheKey());
        // Stored on the request before the expiry test, so an expired entry still reaches the
        // network step.
        request.cacheEntry = entry;
        if (entry == null || entry.isExpired()) {
            networkQueue.add(request);
            return;
        }
        // Rebuilt as a 200 response from the cached bytes; the request never reaches the network.
        Response<T> response = request.parseNetworkResponse(new NetworkResponse(entry.data, entry.headers));
        config.delivery.postResponse(request, response);
    }
}
