/*
 * Turns pull-to-refresh back on; scrollToPosition disables it and posts this task 700 ms later.
 */
package com.c3733.sdk.core.ui.gift;

final class DelayedRefresh implements Runnable {
    private GiftPanelView panel;

    DelayedRefresh(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void run() {
        panel.listContainer.setRefreshEnabled(true);
    }
}
