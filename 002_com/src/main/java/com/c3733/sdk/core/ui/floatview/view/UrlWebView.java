/*
 * Full-screen white view hosting a WebView with a thin progress bar over its top edge. It exposes
 * itself as "ttw_w" and a BoxJSBradge as "BOX" to page scripts. initViews builds the layout and
 * initListeners installs WebUrlClient and WebProgressClient; the constructor expects both to have
 * run during super(context), then may swap the client and loads the url. openInBrowser hands a url
 * to an external app through an ACTION_VIEW intent.
 */
package com.c3733.sdk.core.ui.floatview.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.jsbridge.BoxJSBradge.BoxJSInterface;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint({"JavascriptInterface", "ResourceAsColor"})
public final class UrlWebView extends BaseView2 implements BoxJSInterface {

    private WebView webView;

    ProgressBar progressBar;


    public UrlWebView(Context context, String url) {
        this(context, url, true);
    }

    // webView is used right after super(context), so it must already be created by then; passing
    // false replaces the client from initListeners with WebPageClient before the first load.
    public UrlWebView(Context context, String url, boolean useDefaultClient) {
        super(context);

        if (!useDefaultClient) {
            webView.setWebViewClient(new WebPageClient(this));
        }

        webView.loadUrl(url);
    }

    // Opens the url in an external app
    static void openInBrowser(UrlWebView view, String url) {
        try {
            Logger.logTagged("open url", url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the launch work from a non-Activity context, which otherwise throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(LocaleStrings.appNotFound);
            e.printStackTrace();
        }
    }

    @Override
    protected final void initListeners() {
        webView.setWebViewClient(new WebUrlClient(this));
        webView.setWebChromeClient(new WebProgressClient(this));
    }

    @Override
    protected final void initViews(Context context) {
        setBackgroundColor(Color.WHITE);

        RelativeLayout container = new RelativeLayout(context);
        addView(container, new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));


        webView = PrizeCard.createWebView(context, true);
        webView.addJavascriptInterface(this, "ttw_w");
        webView.addJavascriptInterface(new BoxJSBradge(this), "BOX");
        container.addView(webView, new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        progressBar = PrizeCard.createDefaultProgressBar(context);
        // Added after the WebView in the same RelativeLayout, the bar is drawn over the page's top
        // edge at full width.
        container.addView(progressBar, new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(10)));
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    public final void onClick(View v) {

    }

    @Override
    public final void close() {

    }
}
