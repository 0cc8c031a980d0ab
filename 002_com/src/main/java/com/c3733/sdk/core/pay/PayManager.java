package com.c3733.sdk.core.pay;

import android.text.TextUtils;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.pay.PayHost;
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
        queryPayResult(params, null);
    }

    /**
     * As queryPayResult(PayParams); a paid order of the pay page (host) is shown there first
     * (PaySuccessView), which then reports it to the game.
     */
    public void queryPayResult(PayParams params, PayHost host) {
        if (params == null || TextUtils.isEmpty(params.order_id)) {
            return;
        }
        AccountApi.queryPayResult(params.order_id, new PayResultCallback(host));
    }

    static final class PayResultCallback extends ApiCallback {
        private final PayHost host;

        PayResultCallback(PayHost host) {
            this.host = host;
        }

        @Override
        public void onSuccess(ApiResponse response) {
            if (response.isSuccess() && response.getBoolean("paid")) {
                String msg = response.getMessage();
                if (host != null) {
                    host.showPaySuccess(msg);
                } else {
                    CoreApi.paySuccess(TextUtils.isEmpty(msg) ? LocaleStrings.paymentSuccess : msg);
                }
            }
        }

        @Override
        public void onFailure(int code, String msg) {
        }
    }
}
