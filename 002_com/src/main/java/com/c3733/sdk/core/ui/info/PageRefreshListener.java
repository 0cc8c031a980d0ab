/*
 * Restarts a ListPageView at page 1 on pull-to-refresh, so the next successful load replaces its
 * items.
 */
package com.c3733.sdk.core.ui.info;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class PageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private ListPageView owner;

    PageRefreshListener(ListPageView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        // 列表下拉触发回调
        owner.page = 1;
        owner.loadPage(owner.page);
    }
}
