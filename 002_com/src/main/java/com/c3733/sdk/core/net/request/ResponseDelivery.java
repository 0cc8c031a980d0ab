/*
 * Posts each result or error to the main looper. There the request receives it unless it was
 * canceled, and is then always finished and removed from its queue.
 */
package com.c3733.sdk.core.net.request;

import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.RequestError;
import com.c3733.sdk.core.net.http.Response;

/**
 * 在主线程交付结果, 然后把请求移出队列
 */
public class ResponseDelivery {

    private Handler handler;

    /**
     * Created lazily and synchronized, so the first call from any dispatcher thread builds exactly
     * one Handler.
     */
    private synchronized Handler handler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public <T> void postResponse(final Request<T> request, final Response<T> response) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked again on the main thread, because cancel may happen
                // after the background work has finished.
                if (!request.isCanceled()) {
                    request.deliver(response);
                }
                // finish runs even for canceled requests, so the queue releases them.
                request.finish();
            }
        });
    }

    public void postError(final Request<?> request, final RequestError error) {
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    request.deliverError(error);
                }
                request.finish();
            }
        });
    }
}
