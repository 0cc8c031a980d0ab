package com.c3733.sdk.core.ui.recharge;

import com.c3733.sdk.core.support.v4.e.x;

/**
 * Reloads the page's items when the list view calls a().
 */
final class RefreshListener implements x {

    private RechargeView page;

    RefreshListener(RechargeView page) {
        this.page = page;
    }

    @Override
    public void a() {
        page.refreshData();
    }
}
