/*
 * Typed result callback for a Request: one parsed value or one error.
 */
package com.c3733.sdk.core.net.http;

/**
 * 请求结果, 在主线程回调
 */
public interface ResponseListener<T> {
    void onResponse(T response);

    void onError(RequestError error);
}
