/*
 * On refresh, sets CouponListView's page back to 1 and reloads, so the callback replaces the
 * existing items.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.support.v4.e.x;

/**
 * 刷新监听器
 */
final class CouponListRefreshListener implements x {

    private CouponListView owner;

    CouponListRefreshListener(CouponListView owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
