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
        com.a3733.speed_library.shadowhook.a.g(err);
    }

    @Override
    public void onSuccess(ApiResponse res) {
        super.onSuccess(res);
        LoadingDialog.hideLoading();
        String msg = res.getMessage();
        if (com.a3733.speed_library.shadowhook.a.e(msg)) {
            com.a3733.speed_library.shadowhook.a.f(msg);
        }
        if (res.isSuccess()) {
            if (owner.resultListener != null) {
                owner.resultListener.onResult(Boolean.TRUE);
            }
        } else {
            com.a3733.speed_library.shadowhook.a.g(res.getMessage());
        }
    }
}
