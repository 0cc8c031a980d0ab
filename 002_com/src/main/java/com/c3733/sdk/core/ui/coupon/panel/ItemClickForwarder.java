/*
 * Forwards a tapped coupon and its display mode from the adapter to the panel's host; when there
 * is no host, the tap is dropped.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.ui.coupon.adapter.OnCouponItemClickListener;

/**
 * 优惠券项点击事件转发
 */
final class ItemClickForwarder implements OnCouponItemClickListener {

    private CouponView page;

    ItemClickForwarder(CouponView page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(CouponEntity coupon, int mode) {
        if (page.host != null) {
            page.host.showCoupon(coupon, mode);
        }
    }
}
