/*
 * Runnable that re-enables pull-to-refresh on the coupon list when it runs.
 */
package com.c3733.sdk.core.ui.coupon.panel;

/**
 * 启用刷新
 */
final class LoadingRunnable implements Runnable {

    private CouponView page;

    LoadingRunnable(CouponView page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.listView.setRefreshEnabled(true);
    }
}
