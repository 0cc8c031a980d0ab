/*
 * Pull-to-refresh handler that resets the gift list to page 1, jumps to the top and requests that
 * page again.
 */
package com.c3733.sdk.core.ui.gift;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class SignInResetListener implements SwipeRefreshLayout.OnRefreshListener {
    private GiftPanelView panel;

    SignInResetListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onRefresh() {
        panel.pageIndex = 1;
        panel.listContainer.getListView().setSelection(0);
        panel.load(panel.pageIndex, false);
    }
}
