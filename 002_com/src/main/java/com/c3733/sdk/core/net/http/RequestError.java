/*
 * Exception that carries either the failed HTTP response or the underlying cause.
 */
package com.c3733.sdk.core.net.http;

/**
 * 请求失败
 */
public class RequestError extends Exception {
    public final NetworkResponse networkResponse;

    public RequestError(NetworkResponse response) {
        // The message is the status code, such as "status 404", or null when there is no response.
        super(response == null ? null : "status " + response.statusCode);
        this.networkResponse = response;
    }

    public RequestError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }
}
