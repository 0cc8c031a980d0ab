/*
 * Pull-to-refresh listener of GiftListPanel: sets page back to 1 and reloads it, so
 * GiftListCallback replaces the gifts.
 */
package com.c3733.sdk.core.ui.carddetail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class GiftReloadHandler implements SwipeRefreshLayout.OnRefreshListener {
    private GiftListPanel panel;

    GiftReloadHandler(GiftListPanel listPanel) {
        this.panel = listPanel;
    }

    @Override
    public final void onRefresh() {
        this.panel.page = 1;
        this.panel.loadPage(this.panel.page);
    }
}
