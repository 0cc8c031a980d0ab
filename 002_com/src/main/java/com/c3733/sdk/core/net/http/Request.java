/*
 * Abstract base for queued HTTP requests. Subclasses parse a NetworkResponse into a Response and
 * deliver the result. The dispatchers set cacheEntry and read the URL, headers, body and cache
 * key. After delivery they call finish, so the owning RequestQueue drops the request. Ordering in
 * a priority queue comes from compareTo, using the priority and the sequence given through
 * setSequence.
 */
package com.c3733.sdk.core.net.http;

import com.c3733.sdk.core.net.RequestQueue;
import com.c3733.sdk.core.net.request.RequestCallback;
import com.c3733.sdk.core.net.request.RequestConfig;

import java.util.Collections;
import java.util.Map;

/**
 * 队列里的一个请求. method 0 为 GET, 1 为 POST. 优先级高的先发, 同级按加入顺序.
 */
public abstract class Request<T> implements Comparable<Request<?>> {

    private final int method;
    private final String url;
    protected final ResponseListener<T> listener;
    protected RequestCallback callback;
    /**
     * Filled by the cache dispatcher with any stored entry, even an expired one. The network step
     * then sends its ETag and reuses its data on a 304.
     */
    public Cache.Entry cacheEntry;
    private RequestConfig config;
    private RequestQueue requestQueue;
    /**
     * Boxed so an unset sequence can be told apart; compareTo treats an unset sequence as 0.
     */
    private Integer sequence;
    /**
     * volatile because cancel may run on one thread while dispatcher threads read the flag.
     */
    private volatile boolean canceled;

    public Request(int method, String url, ResponseListener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public String getOriginUrl() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public byte[] getBody() {
        return null;
    }

    public String getCacheKey() {
        return getUrl();
    }

    /**
     * By default only GET responses are written to the cache.
     */
    public boolean shouldCache() {
        return method == 0;
    }

    public RequestCallback getCallback() {
        return callback;
    }

    public RequestConfig getConfig() {
        return config;
    }

    public void setConfig(RequestConfig config) {
        this.config = config;
    }

    /**
     * Has the same effect as setConfig.
     */
    public void setRetryPolicy(RequestConfig config) {
        this.config = config;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Does nothing if the request was never attached to a queue.
     */
    public void finish() {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(Map<String, String> headers, T response);

    public void deliverError(RequestError error) {
        if (listener != null) {
            listener.onError(error);
        }
    }

    /**
     * 主线程: 交付结果 (由 ResponseDelivery 调用)
     */
    public void deliver(Response<T> response) {
        // A Response with no error counts as success, even when its result is null.
        if (response.isSuccess()) {
            deliverResponse(response.headers, response.result);
        } else {
            deliverError(response.error);
        }
    }

    @Override
    public int compareTo(Request<?> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();
        if (left == right) {
            int a = sequence == null ? 0 : sequence;
            int b = other.sequence == null ? 0 : other.sequence;
            // Example: with the same priority, sequences 3 and 7 give -4, so the request added
            // earlier is taken first.
            return a - b;
        }
        // The order is reversed: HIGH (ordinal 2) against NORMAL (1) gives 1 - 2 = -1, so HIGH
        // sorts first.
        return right.ordinal() - left.ordinal();
    }
}
