/*
 * Holder for one raw HTTP reply: status code, body bytes, headers, and whether the reply was a
 * 304.
 */
package com.c3733.sdk.core.net.http;

import java.util.Collections;
import java.util.Map;

/**
 * 原始 HTTP 返回
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        // Null headers become an empty map, so callers can call get without a null check.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.notModified = notModified;
    }

    /**
     * Used to rebuild a response from cached data; it reports status 200 and notModified false.
     */
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false);
    }
}
