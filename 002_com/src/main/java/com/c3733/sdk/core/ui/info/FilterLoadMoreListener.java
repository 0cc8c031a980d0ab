/*
 * Reloads a FilterTabView with its current page when the list reaches its end; this listener never
 * advances page.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.widget.LoadMoreListener;

final class FilterLoadMoreListener implements LoadMoreListener {
    private FilterTabView owner;

    FilterLoadMoreListener(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        // 列表到底触发回调
        owner.loadPage(owner.page);
    }
}
