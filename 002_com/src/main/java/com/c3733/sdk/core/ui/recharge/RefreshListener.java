package com.c3733.sdk.core.ui.recharge;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Reloads the page's items when the list view calls onRefresh().
 */
final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private RechargeView page;

    RefreshListener(RechargeView page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        page.refreshData();
    }
}
