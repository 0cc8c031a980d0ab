/*
 * Runnable that adds the empty view as a list header, then adds the notice header when showNotice
 * is set, so the notice sits below the empty view.
 */
package com.c3733.sdk.core.ui.coupon.panel;

/**
 * 添加表头视图
 */
final class FooterRunnable implements Runnable {

    private CouponView page;

    FooterRunnable(CouponView page) {
        this.page = page;
    }

    @Override
    public final void run() {
        page.listView.addHeader(page.emptyView);
        if (page.showNotice) {
            page.listView.addHeader(page.loadingView);
        }
    }
}
