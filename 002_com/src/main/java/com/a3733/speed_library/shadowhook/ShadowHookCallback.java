package com.a3733.speed_library.shadowhook;

import com.c3733.sdk.core.net.http.NetError;
import com.c3733.sdk.core.net.http.NetRequest;
import com.c3733.sdk.core.net.http.NetResponse;

/**
 * Reports a request's success, failure, or begin and end timestamps.
 */
public interface ShadowHookCallback {
    void onSuccess(NetRequest<?> request, NetResponse<?> response);

    void onFailure(NetRequest<?> request, NetError failure);

    void onTiming(NetRequest<?> request, long timeBegin, long timeEnd);
}
