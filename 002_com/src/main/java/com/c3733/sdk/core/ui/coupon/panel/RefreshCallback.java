/*
 * Swipe-to-refresh handler that reloads the page index the coupon panel is currently on, rather
 * than resetting to a first page.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新回调实现
 */
final class RefreshCallback implements SwipeRefreshLayout.OnRefreshListener {

    private CouponView page;

    RefreshCallback(CouponView page) {
        this.page = page;
    }

    @Override
    public final void onRefresh() {
        page.loadPage(page.pageIndex);
    }
}
