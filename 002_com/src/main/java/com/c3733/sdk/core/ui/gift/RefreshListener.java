/*
 * Broadcast callback that only marks the panel to refresh on its next window focus gain.
 */
package com.c3733.sdk.core.ui.gift;

final class RefreshListener implements ReloadCallback {
    private GiftPanelView panel;

    RefreshListener(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void onReload() {
        panel.markPendingRefresh();
    }
}
