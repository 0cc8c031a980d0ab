/*
 * Resets to page 1 and loads it without the loading dialog. onWindowFocusChanged posts it one
 * second after focus returns with a refresh pending.
 */
package com.c3733.sdk.core.ui.gift;

final class FocusLoadTask implements Runnable {
    private GiftPanelView panel;

    FocusLoadTask(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void run() {
        panel.pageIndex = 1;
        panel.load(panel.pageIndex, false);
    }
}
