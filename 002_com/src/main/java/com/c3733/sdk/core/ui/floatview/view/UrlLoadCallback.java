/*
 * Applies UrlLoader's result to FloatWebView's WebView.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;

final class UrlLoadCallback implements com.c3733.sdk.core.helper.UrlCallback {
    private FloatWebViewClient client;

    UrlLoadCallback(FloatWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onUrlResult(String newUrl) {
        // A null or empty result reloads the current page; any other value is loaded as the new
        // URL.
        if (ShadowHookConfig.isNullOrEmpty(newUrl))
            client.floatWebView.webView.reload();
        else
            client.floatWebView.webView.loadUrl(newUrl);
    }
}
