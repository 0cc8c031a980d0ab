/*
 * Web client for the panel's WebView. It reveals the bottom action button once a page finishes and
 * cancels loads that hit an SSL error. Link navigations go through UrlLoader, which reports back
 * via UrlLoadCallback2 to decide what the panel loads next.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.SslIgnoringWebViewClient;
import com.c3733.sdk.core.helper.UrlLoader;

final class PanelWebViewClient extends SslIgnoringWebViewClient {

    final WebPanelView owner;

    PanelWebViewClient(WebPanelView webPanelView) {
        owner = webPanelView;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // actionButton exists only when the panel was built with a non-null item, so it can be
        // null here; it starts GONE and first appears here.
        if (owner.actionButton != null) {
            owner.actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling aborts the load that raised the error instead of continuing it.
        handler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the url itself; any load then comes from
        // the callback.
        UrlLoader.shouldOverrideUrl(view, url, new UrlLoadCallback2(this));
        return true;
    }
}
