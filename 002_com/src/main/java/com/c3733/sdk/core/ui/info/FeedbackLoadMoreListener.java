/*
 * Asks for owner.page, which already points at the next page, because FeedbackListCallback
 * increments it after each non-empty load.
 */
package com.c3733.sdk.core.ui.info;

import com.c3733.sdk.core.widget.LoadMoreListener;

final class FeedbackLoadMoreListener implements LoadMoreListener {

    private RebateListView owner;

    FeedbackLoadMoreListener(RebateListView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadPage(owner.page);
    }

}
