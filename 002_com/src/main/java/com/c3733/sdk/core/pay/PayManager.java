package com.c3733.sdk.core.pay;

import android.text.TextUtils;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.params.PayParams;

/**
 * Payments started from a web page of the float panel (the BOX bridge): when the page goes away
 * the order is looked up on the server, and a paid order is reported to the game through
 * CoreApi.paySuccess. An order the server does not report as paid is left alone.
 */
public final class PayManager {

    private static final PayManager instance = new PayManager();

    private PayManager() {
    }

    public static PayManager getInstance() {
        return instance;
    }

    /**
     * Asks the server whether the order of these params is paid; nothing happens before an order
     * number exists.
     */
    public void queryPayResult(PayParams params) {
        if (params == null || TextUtils.isEmpty(params.order_id)) {
            return;
        }
        AccountApi.queryPayResult(params.order_id, new PayResultCallback());
    }

    static final class PayResultCallback extends ApiCallback {
        @Override
        public void onSuccess(ApiResponse response) {
            if (response.isSuccess() && response.getBoolean("paid")) {
                String msg = response.getMessage();
                CoreApi.paySuccess(TextUtils.isEmpty(msg) ? LocaleStrings.paymentSuccess : msg);
            }
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    }
}
