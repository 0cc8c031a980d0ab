/*
 * Handles a refresh by resetting RebateListView to page 1 and loading it. FeedbackListCallback
 * then clears the old items.
 */
package com.c3733.sdk.core.ui.info;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private RebateListView owner;

    RefreshListener(RebateListView owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.page = 1;
        owner.loadPage(owner.page);
    }

}
