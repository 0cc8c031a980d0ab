/*
 * On refresh, sets CouponListView's page back to 1 and reloads, so the callback replaces the
 * existing items.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新监听器
 */
final class CouponListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private CouponListView owner;

    CouponListRefreshListener(CouponListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
