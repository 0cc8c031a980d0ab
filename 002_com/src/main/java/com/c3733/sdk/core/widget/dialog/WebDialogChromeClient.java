/*
 * Drives the web dialog's progress bar from the page load progress. Below 100 it shows the bar at
 * that value, and at 100 it hides it, so each new load makes the bar reappear.
 */
package com.c3733.sdk.core.widget.dialog;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebDialogChromeClient extends WebChromeClient
{
	private WebViewDialog webDialog;
	
	WebDialogChromeClient(WebViewDialog webDialog)
	{
		this.webDialog = webDialog;
	}
	
	@Override
	public final void onProgressChanged(WebView webView, int progress)
	{
		if(progress == 100)
		{
			this.webDialog.progressBar.setVisibility(View.GONE);
		}
		else
		{
			this.webDialog.progressBar.setProgress(progress);
			this.webDialog.progressBar.setVisibility(View.VISIBLE);
		}
	}
}
