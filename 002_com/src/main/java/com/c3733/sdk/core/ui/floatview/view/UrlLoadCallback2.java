/*
 * Applies UrlLoader's result to the panel WebView, reloading the current page when the url check
 * holds and loading the returned url otherwise.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.helper.UrlCallback;

final class UrlLoadCallback2 implements UrlCallback {

    private PanelWebViewClient owner;

    UrlLoadCallback2(PanelWebViewClient client) {
        owner = client;
    }

    @Override
    public final void onUrlResult(String url) {
        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(url)) {
            owner.owner.webView.reload();
        } else {
            owner.owner.webView.loadUrl(url);
        }
    }
}
