/*
 * Resets a FilterTabView to page 1 on pull-to-refresh and reloads it, which also refreshes the
 * header card.
 */
package com.c3733.sdk.core.ui.info;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class FilterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private FilterTabView owner;

    FilterRefreshListener(FilterTabView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        // 列表下拉触发回调
        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
