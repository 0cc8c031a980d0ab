/*
 * Action used as SignInView's signHeader; it loads mode 2 with the loading dialog.
 */
package com.c3733.sdk.core.ui.gift;

final class LoadPageAction implements Action {
    private GiftPanelView panel;

    LoadPageAction(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void perform() {
        panel.load(2, true);
    }
}
