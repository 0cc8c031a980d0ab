/*
 * Drives PayDescPage's progress bar from the web view's load progress: it stays shown and filled
 * while loading and is hidden at 100.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DescChromeClient extends WebChromeClient
{
    private PayDescPage owner;

    DescChromeClient(PayDescPage owner)
    {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        // Only an exact 100 hides the bar; any lower value, such as 40, shows it again at 40.
        if (newProgress == 100)
        {
            owner.progressBar.setVisibility(View.GONE);
        }
        else
        {
            owner.progressBar.setVisibility(View.VISIBLE);
            owner.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

}
