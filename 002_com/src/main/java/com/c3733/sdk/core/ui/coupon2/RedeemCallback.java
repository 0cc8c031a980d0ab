/*
 * Handles the reply to a redeem request from RedeemClickListener and hides the loading dialog that
 * RedeemClickListener opened. On success it shows any non-empty server message and reports TRUE to
 * the owner's resultListener. A failed response toasts its message, a failed request toasts the
 * error, and the view is left unchanged.
 */
package com.c3733.sdk.core.ui.coupon2;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class RedeemCallback extends ApiCallback {
    private CouponView owner;

    RedeemCallback(CouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int status, String err) {
        super.onFailure(status, err);
        LoadingDialog.hideLoading();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToastMessage(err);
    }

    @Override
    public void onSuccess(ApiResponse res) {
        super.onSuccess(res);
        LoadingDialog.hideLoading();
        String msg = res.getMessage();
        if (res.isSuccess() && !com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(msg)) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
        }
        // TRUE is reported even when the message is empty and no toast was shown.
        if (res.isSuccess()) {
            if (owner.resultListener != null) {
                owner.resultListener.onResult(Boolean.TRUE);
            }
        } else {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToastMessage(res.getMessage());
        }
    }
}
