/*
 * On refresh, sets CouponPageView's page back to 1 and reloads, so the callback replaces the
 * current items.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新监听器
 */
final class CouponPageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private CouponPageView owner;

    CouponPageRefreshListener(CouponPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
