/*
 * Mirrors page-load progress onto the owning WebPanelView: below 100 the progress bar is shown and
 * updated, and at 100 it is hidden.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;
import android.webkit.WebView;

final class PanelChromeClient extends ChooseImageWebChromeClient {

    private WebPanelView owner;

    PanelChromeClient(WebPanelView webPanelView) {
        owner = webPanelView;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            owner.progressBar.setVisibility(View.GONE);
            // The toolbar is switched only when no close callback is set, so exactly one of back
            // and help is visible: back when the WebView has history, help when it has none.
            if (owner.closeCallback == null) {
                owner.backButton.setVisibility(owner.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                owner.helpButton.setVisibility(!owner.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.progressBar.setProgress(newProgress);
        }
    }
}
