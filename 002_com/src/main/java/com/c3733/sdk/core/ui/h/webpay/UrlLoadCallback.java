/*
 * Receives the URL that UrlLoader picked for an intercepted link and loads it in the owning
 * WebPayPage's web view. When isNullOrEmpty holds for that URL, it loads the page's stored url
 * instead, and it reloads the current page if that stored url is empty too.
 */
package com.c3733.sdk.core.ui.h.webpay;

import com.c3733.sdk.core.helper.UrlCallback;

final class UrlLoadCallback implements UrlCallback
{
    private WebPageClient owner;

    UrlLoadCallback(WebPageClient client)
    {
        this.owner = client;
    }

    @Override
    public void onUrlResult(String url)
    {
        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(url))
            owner.owner.webView.loadUrl(url);
        else
        {
            if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(owner.owner.url))
                owner.owner.webView.reload();
            else
                owner.owner.webView.loadUrl(owner.owner.url);
        }
    }

}
