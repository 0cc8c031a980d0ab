/*
 * Reports TRUE to the owner's resultListener, if one is set, without any network call; it is
 * installed after a successful claim.
 */
package com.c3733.sdk.core.ui.coupon2;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private CouponView owner;

    ConfirmClickListener(CouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.resultListener != null) {
            owner.resultListener.onResult(Boolean.TRUE);
        }
    }
}
