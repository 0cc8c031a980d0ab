/*
 * Event listener handed to each CouponCard that CouponAdapter creates, keeping a reference to that
 * adapter.
 */
package com.c3733.sdk.core.ui.coupon.adapter;

import com.c3733.sdk.core.ui.coupon.panel.CouponEventListener;

/**
 * 优惠券事件监听器
 */
final class CouponAdapterListener implements CouponEventListener {

    private CouponAdapter adapter;

    CouponAdapterListener(CouponAdapter adapter) {
        this.adapter = adapter;
    }
}
