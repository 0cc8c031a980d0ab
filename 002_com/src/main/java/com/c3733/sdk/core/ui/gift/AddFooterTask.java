/*
 * Runnable posted by showBanner that adds loadingView and then pageBar back as list headers; the
 * order of the two adds sets their order in the list.
 */
package com.c3733.sdk.core.ui.gift;

final class AddFooterTask implements Runnable {
    private GiftPanelView panel;

    AddFooterTask(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void run() {
        panel.listContainer.addHeader(panel.loadingView);
        panel.listContainer.addHeader(panel.pageBar);
    }
}
