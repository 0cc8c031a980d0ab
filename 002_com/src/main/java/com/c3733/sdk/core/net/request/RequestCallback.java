package com.c3733.sdk.core.net.request;

import com.c3733.sdk.core.net.http.RequestError;

/**
 * BodyRequest 的回调: onStart 在加入队列的线程, 其余在主线程
 */
public interface RequestCallback {
    void onStart();

    void onSuccess(String body);

    void onFailure(RequestError error);
}
