/*
 * Receives the URL picked by UrlLoader and loads it in the owning activity's WebView, doing
 * nothing when isNullOrEmpty reports the URL as empty.
 */
package com.c3733.sdk.core.ui.webview;

import com.c3733.sdk.core.helper.UrlCallback;

final class UrlLoadCallback implements UrlCallback {
	
	private UrlLoadingClient client;

	UrlLoadCallback(UrlLoadingClient client) {
		this.client = client;
	}

	@Override
	public final void onUrlResult(String url) {
		if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(url)) {
			client.activity.webView.loadUrl(url);
		}
	}
}
