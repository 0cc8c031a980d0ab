/*
 * Passes a WebView's loading progress and page title to its WebViewActivity. Progress drives the
 * activity's progress bar, which is hidden once it reaches 100, and each received title replaces
 * the title text. Both fields are read directly, so they must be set before the page starts
 * loading.
 */
package com.c3733.sdk.core.ui.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页加载进度和标题
 */
final class ProgressChromeClient extends WebChromeClient {

	private WebViewActivity activity;

	ProgressChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// 100 means loaded. Any lower value shows the bar at that value, for example 40 fills 40
		// of the bar's maximum.
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The title text is replaced by every title the page reports.
		activity.titleText.setText(title);
	}
}
