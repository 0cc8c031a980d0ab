/*
 * Runnable posted by PayResultCallback to the main looper. It passes the saved return URL to that
 * callback's UrlCallback.
 */
package com.c3733.sdk.core.helper;

final class ReturnUrlTask implements Runnable {

    private PayResultCallback callback;
    private String returnUrl;

    ReturnUrlTask(PayResultCallback payCallback, String url) {
        callback = payCallback;
        returnUrl = url;
    }

    @Override
    public final void run() {
        callback.callback.onUrlResult(returnUrl);
    }
}
