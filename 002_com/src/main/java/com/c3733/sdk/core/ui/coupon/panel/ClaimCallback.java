/*
 * Handles the reply to the claim that CouponCard.onClick sends through AccountApi.takeCoupon. Both
 * outcomes close the loading dialog that onClick opened and pass a message to showToast.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class ClaimCallback extends ApiCallback {
    private CouponCard card;

    ClaimCallback(CouponCard card) {
        this.card = card;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            this.card.data.takeStatus = true;
            // callback is used without a null check, so setCallback must have run before a claim
            // succeeds. The card is not re-bound here.
            this.card.callback.onResult(1, null);
        }
        com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
    }
}
