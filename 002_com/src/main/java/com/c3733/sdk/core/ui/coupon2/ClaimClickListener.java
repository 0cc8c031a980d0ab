/*
 * Shows the loading dialog and sends an expandCoupon request for owner.coupon's id; ClaimCallback
 * hides the dialog and applies the reply.
 */
package com.c3733.sdk.core.ui.coupon2;

import android.view.View;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.AccountApi;

final class ClaimClickListener implements View.OnClickListener {
    private CouponView owner;

    ClaimClickListener(CouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LoadingDialog.showLoading();
        AccountApi.expandCoupon(owner.coupon.id, new ClaimCallback(owner));
    }
}
