/*
 * Callbacks for request success, failure and timing; ShadowHook calls only onTiming, passing a
 * null request.
 */
package com.a3733.speed_library.shadowhook;

import com.c3733.sdk.core.net.http.RequestError;
import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.Response;

public interface ShadowHookCallback {
    void onSuccess(Request<?> request, Response<?> response);

    void onFailure(Request<?> request, RequestError failure);

    void onTiming(Request<?> request, long timeBegin, long timeEnd);
}
