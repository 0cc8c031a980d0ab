/*
 * Drives FloatWebView's progress bar from load progress. When no close listener is set, it also
 * swaps the back and help buttons once a page finishes loading.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;
import android.webkit.WebView;

final class ProgressChromeClient extends ChooseImageWebChromeClient {
    private FloatWebView floatWebView;

    ProgressChromeClient(FloatWebView floatWebView) {
        this.floatWebView = floatWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            floatWebView.progressBar.setVisibility(View.GONE);
            // With history, the back button shows and help hides; with none, the reverse. Pages
            // with a listener keep the buttons showTitledPage set.
            if (floatWebView.listener == null) {
                floatWebView.backButton.setVisibility(floatWebView.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
                floatWebView.helpButton.setVisibility(!floatWebView.webView.canGoBack() ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            floatWebView.progressBar.setVisibility(View.VISIBLE);
            floatWebView.progressBar.setProgress(newProgress);
        }
    }
}
