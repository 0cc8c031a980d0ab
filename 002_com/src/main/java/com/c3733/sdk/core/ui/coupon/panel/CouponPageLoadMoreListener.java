/*
 * When the list scrolls to its end, requests CouponPageView's current page, which successful
 * callbacks have already moved past the last loaded page.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.widget.LoadMoreListener;

/**
 * 加载更多监听器
 */
final class CouponPageLoadMoreListener implements LoadMoreListener {

    private CouponPageView owner;

    CouponPageLoadMoreListener(CouponPageView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadPage(owner.page);
    }
}
