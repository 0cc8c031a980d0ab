/*
 * Runnable that passes the raw body of one ApiResponse to the handler callback's onSuccess; it
 * runs on the thread it is posted to.
 */
package com.c3733.sdk.core.net;

/**
 * 在主线程把原始返回交给回调 (回调自己解析并分派 code)
 */
final class SuccessRunnable implements Runnable {
    private final CallbackHandler handler;
    private final ApiResponse response;

    SuccessRunnable(CallbackHandler handler, ApiResponse response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public final void run() {
        handler.callback.onSuccess(response.getRaw());
    }
}
