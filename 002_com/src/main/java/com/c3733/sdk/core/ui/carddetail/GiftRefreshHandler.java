/*
 * Load-more listener that requests panel.page, which already points at the next page because
 * GiftListCallback advances it after each non-empty reply.
 */
package com.c3733.sdk.core.ui.carddetail;

import com.c3733.sdk.core.widget.LoadMoreListener;

final class GiftRefreshHandler implements LoadMoreListener {
    private GiftListPanel panel;

    GiftRefreshHandler(GiftListPanel listPanel) {
        this.panel = listPanel;
    }

    @Override
    public final void onLoadMore() {
        this.panel.loadPage(this.panel.page);
    }
}
