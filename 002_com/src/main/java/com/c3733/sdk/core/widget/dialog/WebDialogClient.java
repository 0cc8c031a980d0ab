/*
 * Page client for the web dialog. Links starting with "http" load in the same WebView, while any
 * other scheme stops loading and goes to the dialog's openExternalUrl. Each page start records its
 * URL in the dialog's pageUrl, and an SSL error cancels the load.
 */
package com.c3733.sdk.core.widget.dialog;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.SslIgnoringWebViewClient;

final class WebDialogClient extends SslIgnoringWebViewClient
{
	private WebViewDialog webDialog;
	
	WebDialogClient(WebViewDialog webDialog)
	{
		this.webDialog = webDialog;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url)
	{
		// The prefix test also matches "https". Returning true on every path keeps WebView from
		// handling the URL itself.
		if(url.startsWith("http"))
		{
			Logger.debug("web jump to", url);
			webView.loadUrl(url);
		}
		else
		{
			webView.stopLoading();
			this.webDialog.openExternalUrl(url);
		}
		
		return true;
	}
	
	@Override
	public final void onPageStarted(WebView webView, String url, Bitmap favicon)
	{
		this.webDialog.pageUrl = url;
		super.onPageStarted(webView, url, favicon);
	}
	
	@Override
	public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error)
	{
		handler.cancel();
	}
}
