/*
 * Load-more hook for the gift list that requests the page at the panel's current pageIndex, which
 * SignInListCallback advances after each non-empty page.
 */
package com.c3733.sdk.core.ui.gift;

import com.c3733.sdk.core.widget.LoadMoreListener;

final class SignInRefreshListener implements LoadMoreListener {
    private GiftPanelView panel;

    SignInRefreshListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onLoadMore() {
        panel.load(panel.pageIndex, false);
    }
}
