/*
 * Web view client for the payment description page. http and https links load in the same web
 * view; any other scheme stops the current load and is passed to AppUtils.openUriWithError with
 * the page's context.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.AppUtils;
import com.c3733.sdk.core.helper.SslIgnoringWebViewClient;

final class DescWebViewClient extends SslIgnoringWebViewClient
{
    private PayDescPage owner;

    DescWebViewClient(PayDescPage owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        if (url.startsWith("http"))
            view.loadUrl(url);
        else
        {
            view.stopLoading();
            AppUtils.openUriWithError(owner.getContext(), url);
        }
        // Always returns true, so the web view never follows a link on its own.
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
    {
        // Cancels the load on any certificate error instead of proceeding.
        handler.cancel();
    }

}
