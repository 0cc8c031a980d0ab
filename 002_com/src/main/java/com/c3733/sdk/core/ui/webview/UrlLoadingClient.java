/*
 * WebView client for WebViewActivity that hands every link navigation to UrlLoader and cancels any
 * load that hits an SSL error.
 */
package com.c3733.sdk.core.ui.webview;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.SslIgnoringWebViewClient;
import com.c3733.sdk.core.helper.UrlLoader;

final class UrlLoadingClient extends SslIgnoringWebViewClient {
	
	final WebViewActivity activity;

	UrlLoadingClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading the URL by itself. The page changes only
		// if UrlLoader passes a URL back through UrlLoadCallback, which then loads it.
		UrlLoader.shouldOverrideUrl(view, url, new UrlLoadCallback(this));
		return true;
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}
}
