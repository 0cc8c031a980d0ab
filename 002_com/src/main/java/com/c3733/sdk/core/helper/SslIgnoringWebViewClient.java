/*
 * WebView client whose single override cancels the request on any certificate error, so such pages
 * are not loaded. All other callbacks keep WebViewClient behaviour.
 */
package com.c3733.sdk.core.helper;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class SslIgnoringWebViewClient extends WebViewClient {

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        handler.cancel(); // 证书错误时停止加载
    }
}
