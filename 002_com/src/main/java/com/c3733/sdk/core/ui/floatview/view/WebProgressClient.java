/*
 * Mirrors a UrlWebView's page-loading progress on its progress bar.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebProgressClient extends WebChromeClient {
    private UrlWebView host;

    WebProgressClient(UrlWebView host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden; any other value, such as 40, sets that progress and shows the
        // bar.
        if (newProgress == 100) {
            host.progressBar.setVisibility(View.GONE);
        } else {
            host.progressBar.setProgress(newProgress);
            host.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
