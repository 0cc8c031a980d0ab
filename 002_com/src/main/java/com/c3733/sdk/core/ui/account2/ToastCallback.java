/*
 * Shows the reply to an account-state change as a toast, for both success and failure, and skips
 * empty messages.
 */
package com.c3733.sdk.core.ui.account2;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class ToastCallback extends ApiCallback {
    private AccountListView view;

    ToastCallback(AccountListView accountListView) {
        view = accountListView;
    }

    @Override
    public final void onFailure(int code, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ShadowHookConfig.showToast(msg);
        }
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        if (!TextUtils.isEmpty(apiResponse.getMessage())) {
            ShadowHookConfig.showToast(apiResponse.getMessage());
        }
    }
}
