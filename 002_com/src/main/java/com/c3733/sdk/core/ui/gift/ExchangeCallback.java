/*
 * Handles the reply to an exchange request. On success it passes the exchange-success string to
 * ShadowHookConfig.showToast and reloads the sign-in days. It also refreshes the panel header when one exists. On failure
 * it passes the server message to ShadowHookConfig.showToast.
 */
package com.c3733.sdk.core.ui.gift;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.res.LocaleStrings;

final class ExchangeCallback extends ApiCallback {
    private RewardExchangeListener listener;

    ExchangeCallback(RewardExchangeListener statusBuilder) {
        this.listener = statusBuilder;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        if (response.isSuccess()) {
            ShadowHookConfig.showToast(LocaleStrings.exchangeSuccess);

            // 重新加载签到数据
            listener.builder.builder.row.panel.loadSignInDays();
            // signHeader may be null, so update is called only when it is present.
            if (listener.builder.builder.row.panel.signHeader != null) {
                listener.builder.builder.row.panel.signHeader.perform();
            }
        } else {
            ShadowHookConfig.showToast(response.getMessage());
        }
    }
}
