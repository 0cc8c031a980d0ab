/*
 * Posted from WebPayPage.goBack: destroys the page's web view, then calls host.goBack, and skips
 * both when the web view is null.
 */
package com.c3733.sdk.core.ui.h.webpay;

final class DestroyRunnable implements Runnable
{
    private WebPayPage owner;

    DestroyRunnable(WebPayPage page)
    {
        owner = page;
    }

    @Override
    public void run()
    {
        if (owner.webView != null)
        {
            owner.webView.destroy();
            owner.host.goBack();
        }
    }

}
