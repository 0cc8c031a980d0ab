/*
 * Posted one second after the window becomes visible; it resets to page 1 and loads without the
 * dialog.
 */
package com.c3733.sdk.core.ui.gift;

final class VisibleLoadTask implements Runnable {
    private GiftPanelView panel;

    VisibleLoadTask(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void run() {
        panel.pageIndex = 1;
        panel.load(panel.pageIndex, false);
    }
}
