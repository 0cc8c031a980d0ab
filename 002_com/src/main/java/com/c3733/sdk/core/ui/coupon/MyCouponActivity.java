/*
 * Hosts the coupon panel as the whole activity content and passes back clicks to a
 * CouponActivityCallback bound to this activity.
 */
package com.c3733.sdk.core.ui.coupon;

import android.os.Build;
import android.os.Bundle;

import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.ui.coupon.panel.CouponPanelView;

/**
 * 我的优惠券
 */
public class MyCouponActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Portrait orientation is forced on every API level except 26 (Android 8.0).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setPortrait();
        }

        CouponPanelView page = new CouponPanelView(getActivity());
        setContentView(page);

        page.setBackClickListener(new CouponActivityCallback(this));
    }
}
