/*
 * Bridges SwipeRefreshLayout.OnRefreshListener to ListPageView: each onRefresh() call reloads the
 * tool list through loadItems.
 */
package com.c3733.sdk.core.ui.speed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private ListPageView page;

    RefreshListener(ListPageView page) {
        this.page = page;
    }

    @Override
    public final void onRefresh() {
        page.loadItems();
    }
}
