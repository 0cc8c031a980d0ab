/*
 * When the list scrolls to its end, requests CouponListView's current page, which successful
 * callbacks have already moved past the last loaded page.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.widget.LoadMoreListener;

/**
 * 加载更多监听器
 */
final class CouponListLoadMoreListener implements LoadMoreListener {

    private CouponListView owner;

    CouponListLoadMoreListener(CouponListView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadPage(owner.page);
    }
}
