/*
 * Loop body for a network thread. It skips canceled requests, performs the request and parses the
 * reply. It stores the parsed cache entry when the request allows caching, then posts the result
 * or error to the main thread through ResponseDelivery. Every failure path ends in postError, so
 * finish still runs after delivery.
 */
package com.c3733.sdk.core.net.request;

import com.c3733.sdk.core.net.http.Cache;
import com.c3733.sdk.core.net.http.NetworkResponse;
import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.RequestError;
import com.c3733.sdk.core.net.http.Response;

import java.util.concurrent.BlockingQueue;

/**
 * 网络线程: 执行请求, 解析, 需要时写缓存, 交付结果
 */
public class NetworkDispatcher extends QueueDispatcher {

    private final Network network;
    private final Cache cache;
    private final ResponseDelivery delivery;

    public NetworkDispatcher(BlockingQueue<Request<?>> queue, Network network, Cache cache, ResponseDelivery delivery) {
        super(queue);
        this.network = network;
        this.cache = cache;
        this.delivery = delivery;
    }

    @Override
    protected <T> void process(Request<T> request) {
        // A request canceled while it waited in the queue is finished without any network call.
        if (request.isCanceled()) {
            request.finish();
            return;
        }
        try {
            NetworkResponse networkResponse = network.performRequest(request);
            // A 304 from the server has no body, so the cached bytes are put back and parsing sees
            // the full content. With no cached entry, the null body is parsed as it is.
            if (networkResponse.notModified && request.cacheEntry != null) {
                networkResponse = new NetworkResponse(304, request.cacheEntry.data, networkResponse.headers, true);
            }
            Response<T> response = request.parseNetworkResponse(networkResponse);
            // The cache is written before delivery, so a later identical request that reaches the
            // cache thread finds the new entry.
            if (request.shouldCache() && response.cacheEntry != null) {
                cache.put(request.getCacheKey(), response.cacheEntry);
            }
            delivery.postResponse(request, response);
        } catch (RequestError e) {
            delivery.postError(request, e);
        } catch (Exception e) {
            delivery.postError(request, new RequestError(e));
        }
    }
}
