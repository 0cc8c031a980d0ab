package com.c3733.sdk.core.ui.coupon;

import android.view.View;

/**
 * Back button of the coupon page in MyCouponActivity: it closes the activity.
 */
final class CouponActivityCallback implements View.OnClickListener {
    private MyCouponActivity activity;

    CouponActivityCallback(MyCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
