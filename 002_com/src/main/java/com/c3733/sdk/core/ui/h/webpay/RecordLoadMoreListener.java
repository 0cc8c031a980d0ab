/*
 * Asks the owning RecordListView to load the page held in its page counter whenever the list
 * widget wants more rows.
 */
package com.c3733.sdk.core.ui.h.webpay;

import com.c3733.sdk.core.widget.LoadMoreListener;

final class RecordLoadMoreListener implements LoadMoreListener {

    private RecordListView owner;

    RecordLoadMoreListener(RecordListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        owner.loadPage(owner.page);
    }
}
