/*
 * Mutable holder of one RequestQueue and one BodyRequest. Setting a new request replaces the
 * previous one.
 */
package com.c3733.sdk.core.net.request;

import com.c3733.sdk.core.net.RequestQueue;

/**
 * 持有队列和最近一次 newRequest 建的请求
 */
public class RequestHolder {
    private RequestQueue queue;
    private BodyRequest request;

    public void setQueue(RequestQueue queue) {
        this.queue = queue;
    }

    public void setRequest(BodyRequest request) {
        this.request = request;
    }
}
