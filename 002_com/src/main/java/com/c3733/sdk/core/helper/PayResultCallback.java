/*
 * Receives the H5 payment result from the Alipay SDK and passes its return URL to a UrlCallback.
 * It posts a ReturnUrlTask to the main looper, so the callback runs on the UI thread.
 */
package com.c3733.sdk.core.helper;

import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

final class PayResultCallback implements H5PayCallback {

    final UrlCallback callback;

    PayResultCallback(UrlCallback urlCallback) {
        callback = urlCallback;
    }

    @Override
    public final void onPayResult(H5PayResultModel result) {
        String returnUrl = result.getReturnUrl();
        // With a null callback, nothing is posted.
        if (callback != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ReturnUrlTask(this, returnUrl));
        }
    }
}
