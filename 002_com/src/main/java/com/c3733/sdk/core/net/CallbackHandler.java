/*
 * Delivers API results to an ApiCallback on the main thread. Each dispatch method wraps its
 * payload in a runnable bound to this handler and posts it to the main looper. When no callback is
 * set, each method does nothing.
 */
package com.c3733.sdk.core.net;

import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.helper.Logger;

/**
 * 回调sdk调用方
 */
public final class CallbackHandler extends Handler {

    ApiCallback callback;

    public CallbackHandler(ApiCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    public final void dispatchMessage(String message) {
        if (callback != null) {
            post(new MessageRunnable(this, message));
        }
    }
    
    public final synchronized void dispatchTip(String message) {
        if (callback != null) {
            post(new TipRunnable(this, message));
        }
    }

    public final synchronized void dispatchSuccess(ApiResponse response) {
        // The success log is written before the null check, so it appears even when no callback
        // receives the result.
        Logger.info("request success");

        if (callback != null) {
            post(new SuccessRunnable(this, response));
        }
    }

    public final synchronized void dispatchFailure(int statusCode, String message) {
        if (callback != null) {
            post(new FailureRunnable(this, statusCode, message));
        }
    }

}
