/*
 * Web view client for WebPayPage. It picks the cache mode from network availability as each page
 * starts, hands every link to UrlLoader with a UrlLoadCallback, and cancels loads that hit
 * certificate errors. owner is package-visible so UrlLoadCallback can reach the page's web view
 * and url.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.SslIgnoringWebViewClient;
import com.c3733.sdk.core.helper.UrlLoader;

final class WebPageClient
        extends SslIgnoringWebViewClient
{
    final WebPayPage owner;

    WebPageClient(WebPayPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        // With a network, normal caching rules apply; offline, cached content is used even when
        // stale, and the network is tried only when nothing is cached.
        if (ActionItem.isNetworkAvailable(owner.getContext()))
            owner.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        else
            owner.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        UrlLoader.shouldOverrideUrl(view, url, new UrlLoadCallback(this));
        // Returning true keeps the web view from following the link itself; UrlLoader and its
        // callback decide what loads.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        handler.cancel();
    }

}
