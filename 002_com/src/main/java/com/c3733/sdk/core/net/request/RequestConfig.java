/*
 * Static defaults shared by all queues: thread count, response cache and debug flag. Each instance
 * adds its own holder, network client and delivery.
 */
package com.c3733.sdk.core.net.request;

import com.c3733.sdk.core.net.http.Cache;

/**
 * 请求队列的设置
 */
public class RequestConfig {
    /**
     * 网络线程数
     */
    public static int threadPoolSize = 4;
    /**
     * 共用的响应缓存 (8 MB)
     */
    public static Cache cache = new Cache(8 * 1024 * 1024);
    public static boolean debug;

    public final RequestHolder requestHolder = new RequestHolder();
    public final Network network = new Network();
    public final ResponseDelivery delivery = new ResponseDelivery();
}
