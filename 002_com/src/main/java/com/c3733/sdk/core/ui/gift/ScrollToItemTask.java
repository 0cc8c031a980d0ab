/*
 * Delayed retry for scrollToPosition: once setSelection has moved the list, it runs the same
 * position again to highlight it.
 */
package com.c3733.sdk.core.ui.gift;

final class ScrollToItemTask implements Runnable {
    private GiftPanelView panel;
    private int position;

    ScrollToItemTask(GiftPanelView giftPanelView, int position) {
        this.panel = giftPanelView;
        this.position = position;
    }

    @Override
    public final void run() {
        panel.scrollToPosition(position);
    }
}
