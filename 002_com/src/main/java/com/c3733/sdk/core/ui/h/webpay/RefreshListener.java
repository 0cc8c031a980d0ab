/*
 * Pull-to-refresh listener of RecordListView: a pull reloads the list from page 1.
 */
package com.c3733.sdk.core.ui.h.webpay;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private RecordListView owner;

    RefreshListener(RecordListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        owner.reload();
    }
}
