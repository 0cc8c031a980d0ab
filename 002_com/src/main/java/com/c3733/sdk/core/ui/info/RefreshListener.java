/*
 * Handles a refresh by resetting RebateListView to page 1 and loading it. FeedbackListCallback
 * then clears the old items.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.support.v4.e.x;

final class RefreshListener implements x {

    private RebateListView owner;

    RefreshListener(RebateListView owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        owner.page = 1;
        owner.loadPage(owner.page);
    }

}
