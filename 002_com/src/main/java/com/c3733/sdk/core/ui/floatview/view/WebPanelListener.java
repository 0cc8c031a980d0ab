/*
 * Handles the panel's error dialog buttons. Close forwards to the panel's close callback if one is
 * set, and retry hides the dialog and reloads the current page.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;

final class WebPanelListener implements TwoButtonListener {

    private WebPanelView owner;

    WebPanelListener(WebPanelView webPanelView) {
        this.owner = webPanelView;
    }

    @Override
    public final void onClose() {
        if (owner.closeCallback != null) {
            owner.closeCallback.onComplete();
        }
    }

    @Override
    public final void onRetry() {
        owner.errorView.setVisibility(View.GONE);
        if (owner.webView != null) {
            owner.webView.reload();
        }
    }
}
