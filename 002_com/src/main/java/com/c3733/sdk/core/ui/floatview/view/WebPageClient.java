/*
 * WebViewClient for a UrlWebView that blocks all link navigation and turns JavaScript off once a
 * page finishes loading.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.graphics.Bitmap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
    private UrlWebView host;

    WebPageClient(UrlWebView host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webview, final String url) {
        // Returning true tells the WebView the URL is handled, and nothing here loads it, so links
        // leave the current page as it is.
        return true;
    }

    @Override
    public void onPageStarted(final WebView webview, final String url, final Bitmap favicon) {
    }

    @Override
    public void onPageFinished(final WebView webview, final String url) {
        WebSettings mSetting = webview.getSettings();
        // This runs after each finished page, so later script activity in this WebView stays off
        // unless something enables it again.
        mSetting.setJavaScriptEnabled(false);
        super.onPageFinished(webview, url);
    }

}
