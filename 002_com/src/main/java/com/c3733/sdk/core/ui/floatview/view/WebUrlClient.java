/*
 * Navigation and SSL handling for a UrlWebView: web links load in place, other schemes go to an
 * outside browser, and pages with certificate errors are not loaded.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.SslIgnoringWebViewClient;

final class WebUrlClient extends SslIgnoringWebViewClient {
    private UrlWebView host;

    WebUrlClient(UrlWebView host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // The prefix test matches both http and https. Anything else, such as a custom scheme, is
        // stopped here and passed to openInBrowser.
        if (url.startsWith("http")) {
            Logger.debug("web jump to", url);
            view.loadUrl(url);
        } else {
            view.stopLoading();
            UrlWebView.openInBrowser(host, url);
        }
        // Returning true means this client has dealt with the URL itself.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling refuses the connection, so the page is not loaded.
        handler.cancel();
    }
}
