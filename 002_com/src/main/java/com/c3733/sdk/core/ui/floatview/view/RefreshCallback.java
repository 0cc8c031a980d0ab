/*
 * Handles a request reply for FloatCouponView. In every case it closes the loading dialog and
 * shows the reply message as a toast. It reloads the account list only when the reply reports
 * success.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class RefreshCallback extends ApiCallback {
    private FloatCouponView owner;

    RefreshCallback(FloatCouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(msg);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(response.getMessage());
        if (response.isSuccess()) {
            owner.loadRecords();
        }
    }
}
