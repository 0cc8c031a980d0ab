/*
 * Result of parsing a request. It holds either a value with headers and an optional cache entry,
 * or an error, and is built only through the two factory methods.
 */
package com.c3733.sdk.core.net.http;

import java.util.Map;

/**
 * 解析后的结果或错误
 */
public class Response<T> {
    public final T result;
    public final Map<String, String> headers;
    public final Cache.Entry cacheEntry;
    public final RequestError error;

    private Response(T result, Map<String, String> headers, Cache.Entry cacheEntry, RequestError error) {
        this.result = result;
        this.headers = headers;
        this.cacheEntry = cacheEntry;
        this.error = error;
    }

    public static <T> Response<T> success(T result, Map<String, String> headers, Cache.Entry cacheEntry) {
        return new Response<T>(result, headers, cacheEntry, null);
    }

    public static <T> Response<T> error(RequestError error) {
        // Error responses carry no headers or cache entry, so NetworkDispatcher never caches them.
        return new Response<T>(null, null, null, error);
    }

    /**
     * Success depends only on the error being absent, so a success can have a null result.
     */
    public boolean isSuccess() {
        return error == null;
    }
}
