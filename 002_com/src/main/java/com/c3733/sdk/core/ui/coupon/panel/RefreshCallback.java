package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.support.v4.e.x;

/**
 * 刷新回调实现
 */
final class RefreshCallback implements x {

    private CouponView page;

    RefreshCallback(CouponView page) {
        this.page = page;
    }

    @Override
    public final void a() {
        // Pull-to-refresh reloads the current pageIndex rather than the first page.
        page.loadPage(page.pageIndex);
    }
}
