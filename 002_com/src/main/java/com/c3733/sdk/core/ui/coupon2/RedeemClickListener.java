/*
 * Shows the loading dialog and sends a redeemCoupon request for owner.coupon's id; RedeemCallback
 * hides the dialog and reports the result.
 */
package com.c3733.sdk.core.ui.coupon2;

import android.view.View;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;

final class RedeemClickListener implements View.OnClickListener {
    private CouponView owner;

    RedeemClickListener(CouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.showLoading();
        AccountApi.redeemCoupon(owner.coupon.id, new RedeemCallback(owner));
    }
}
