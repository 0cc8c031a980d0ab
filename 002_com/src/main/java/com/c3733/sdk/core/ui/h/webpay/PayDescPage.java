/*
 * Shows the recharge instructions: a full-size web view loads the base URL followed by
 * sdk/pay_des.html, with a thin progress bar over its top. initViews creates the web view,
 * attaches DescWebViewClient and DescChromeClient (each given this page) and starts the load.
 * loadData only sets the title and hides the menu button, and onDestroy destroys the web view,
 * after which the page cannot load again.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.net.AppConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.pay.PayHost;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class PayDescPage
        extends TitleBarView
        implements KeyHandler
{
    ProgressBar progressBar;
    private WebView webView;

    public PayDescPage(PayHost host)
    {
        super(host);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initViews(Context context)
    {
        webView = PrizeCard.createWebView(context, true);
        // Clears the cache, including files on disk, before the first load.
        webView.clearCache(true);
        addView(webView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        progressBar = PrizeCard.createDefaultProgressBar(context);
        // Added after the web view, so it draws on top of it as an 8-unit full-width strip.
        addView(progressBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(8)));

        webView.setWebViewClient(new DescWebViewClient(this));
        webView.setWebChromeClient(new DescChromeClient(this));
        // The address depends on whatever base URL AppConfig holds when initViews runs.
        String loadUrl = AppConfig.getInstance().getBaseUrl() + "sdk/pay_des.html";
        webView.loadUrl(loadUrl);

    }

    @Override
    protected void loadData(Context context)
    {
        setTitle(LocaleStrings.rechargeInstructions);
        hideMenuButton();
    }

    @Override
    protected void initListeners()
    {
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onDestroy()
    {
        // After this the web view must not be used; nothing here recreates it.
        webView.destroy();
    }

}
