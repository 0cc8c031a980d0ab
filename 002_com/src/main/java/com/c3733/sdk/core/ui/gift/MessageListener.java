package com.c3733.sdk.core.ui.gift;

import com.c3733.sdk.core.helper.callback.ClickCallback;

/**
 * Forwards the message string to presenter.showOrUpdate; it is ignored when no presenter is bound.
 */
final class MessageListener implements ClickCallback {
    private GiftPanelView panel;

    MessageListener(GiftPanelView giftPanelView) {
        this.panel = giftPanelView;
    }

    @Override
    public final void onValueChanged(Object o) {
        String msg = (String) o;
        if (panel.presenter != null) {
            panel.presenter.showOrUpdate(msg, "");
        }
    }
}
