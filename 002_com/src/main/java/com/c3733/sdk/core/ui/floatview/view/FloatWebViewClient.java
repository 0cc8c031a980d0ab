/*
 * Sends every navigation of FloatWebView's WebView through UrlLoader, and cancels any load that
 * hits an SSL error.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.UrlLoader;

final class FloatWebViewClient extends com.c3733.sdk.core.helper.SslIgnoringWebViewClient {
    /**
     * Package-private so that UrlLoadCallback can reach the web view.
     */
    final FloatWebView floatWebView;

    FloatWebViewClient(FloatWebView floatWebView) {
        this.floatWebView = floatWebView;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself. UrlLoadCallback then
        // reloads or loads the URL UrlLoader hands back.
        UrlLoader.shouldOverrideUrl(view, url, new UrlLoadCallback(this));
        return true;
    }
}
