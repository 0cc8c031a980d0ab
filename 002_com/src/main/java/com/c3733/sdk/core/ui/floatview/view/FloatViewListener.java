/*
 * Handles the two buttons of FloatWebView's error dialog. Close forwards to the page's close
 * listener if one is set, and retry hides the dialog and reloads the web view.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;

final class FloatViewListener implements TwoButtonListener {
    private FloatWebView floatWebView;

    FloatViewListener(FloatWebView floatWebView) {
        this.floatWebView = floatWebView;
    }

    @Override
    public void onClose() {
        if (floatWebView.listener != null) floatWebView.listener.onClose();
    }

    @Override
    public void onRetry() {
        floatWebView.errorView.setVisibility(View.GONE);
        if (floatWebView.webView != null) floatWebView.webView.reload();
    }
}
