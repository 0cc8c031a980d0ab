/*
 * Hosts the web pay center in a web view, with a progress bar over it. Outside portrait, the web
 * view can sit to the right of a black side bar; in portrait it fills the page. The constructor
 * uses webView right after super(host), so it relies on the superclass constructor having built
 * the views, and it exposes one ClientJSInterface to scripts under two names. WebPageClient,
 * WebChromeHandler, UrlLoadCallback and DestroyRunnable work through the package-visible fields.
 * Back handling posts a DestroyRunnable, configuration changes post a RelayoutRunnable, and two
 * menu items lead to the recharge records and the pay description.
 */
package com.c3733.sdk.core.ui.h.webpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.c3733.sdk.core.helper.CutoutUtils;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.jsbridge.ClientJSInterface;
import com.c3733.sdk.core.net.AdUser;
import com.c3733.sdk.core.net.AppConfig;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.pay.PayHost;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.MenuItem;
import com.c3733.sdk.core.widget.MenuItemListener;
import com.c3733.sdk.core.widget.RoundedWebView;

@SuppressLint({"ResourceAsColor", "NewApi"})
public final class WebPayPage
        extends TitleBarView
        implements KeyHandler, BoxJSBradge.BoxJSInterface, MenuItemListener
{
    // Created after super(host) returns, on the looper of the constructing thread; only goBack
    // uses it.
    private final Handler handler;
    WebView webView;
    View sideBar;
    ProgressBar progressBar;
    // Set only by setUrl. A non-empty value makes the records menu open a new page at this url,
    // and UrlLoadCallback falls back to it.
    String url;
    private boolean hasCutout;
    // True when the host is not in portrait; it chooses between the side-bar layout and the
    // full-size layout.
    boolean sideLayout;
    // Side-bar width in side layout, set and clamped by readInsets.
    int cutoutHeight = 0;

    public WebPayPage(PayHost host)
    {
        super(host);
        // Recomputes the layout mode and reapplies corner radii and layout params after the
        // superclass constructor has built the views.
        updateLayoutMode();
        relayout(this);
        handler = new Handler();

        // One interface object is registered as both client and BOX, so scripts using either name
        // reach the same instance; WebView exposes added interfaces only to pages loaded
        // afterwards.
        ClientJSInterface jsi = new ClientJSInterface(host, webView);
        webView.addJavascriptInterface(jsi, "client");
        webView.addJavascriptInterface(jsi, "BOX");
    }

    // Re-applies the corner radii and the side bar / web view layout for the current layout mode.
    static void relayout(WebPayPage page)
    {
        // Radii and insets are refreshed first because the params and visibility below read
        // sideLayout, hasCutout and cutoutHeight.
        page.roundCorners();
        page.readInsets();
        RelativeLayout.LayoutParams sideParams;
        if (page.sideLayout)
        {
            sideParams = new RelativeLayout.LayoutParams(page.cutoutHeight, RelativeLayout.LayoutParams.MATCH_PARENT);
            sideParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        else
        {
            // Outside side layout the side bar collapses to 0 by 0, and updateSideBar also hides
            // it.
            sideParams = new RelativeLayout.LayoutParams(0, 0);
            sideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        page.sideBar.setLayoutParams(sideParams);
        // The id is set again from hashCode so the RIGHT_OF rule below refers to the side bar's
        // current id.
        page.sideBar.setId(page.sideBar.hashCode());
        page.updateSideBar();
        page.webView.setId(page.webView.hashCode());
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (page.sideLayout)
            webParams.addRule(RelativeLayout.RIGHT_OF, page.sideBar.getId());
        else
            webParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        page.webView.setLayoutParams(webParams);
    }

    void readInsets()
    {
        hasCutout = CutoutUtils.hasCutout();
        cutoutHeight = CutoutUtils.getCutoutHeight();
        // A zero height becomes 60 units, and anything above 70 units is cut to 65. For example, a
        // reported 80 becomes 65, 68 stays 68, and 0 becomes 60.
        if (cutoutHeight == 0)
            cutoutHeight = getPixelWith750(60);
        if (cutoutHeight > getPixelWith750(70))
            cutoutHeight = getPixelWith750(65);
    }

    void updateSideBar()
    {
        // The side bar shows only when the device reports a cutout and the page is in side layout;
        // every other combination hides it.
        if (hasCutout)
        {
            if (sideLayout)
                sideBar.setVisibility(VISIBLE);
            else
                sideBar.setVisibility(GONE);
        }
        else
        {
            sideBar.setVisibility(GONE);
        }
    }

    void updateLayoutMode()
    {
        // With no host, sideLayout keeps its previous value, which is false at first.
        if (host != null)
            sideLayout = !host.isPortrait();
    }

    void roundCorners()
    {
        // Only a RoundedWebView takes radii; any other web view keeps its shape.
        if (webView != null && webView instanceof RoundedWebView)
        {
            float radii = ((RoundedWebView) webView).getCornerRadius();
            // The first four of the eight values get the radius and the last four are zero; in
            // side layout all eight are zero.
            if (!sideLayout)
                ((RoundedWebView) webView).setCornerRadii(new float[]{radii, radii, radii, radii, 0, 0, 0, 0});
            else
                ((RoundedWebView) webView).setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        }
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void initViews(Context context)
    {
        // Layout mode and insets are computed first because the side-bar and web-view params below
        // depend on them.
        updateLayoutMode();
        readInsets();

        RelativeLayout root = new RelativeLayout(context);
        addView(root, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        sideBar = new View(context);
        sideBar.setId(sideBar.hashCode());
        sideBar.setBackgroundColor(Color.BLACK);
        final RelativeLayout.LayoutParams sideParams;
        if (sideLayout)
        {
            sideParams = new RelativeLayout.LayoutParams(cutoutHeight, RelativeLayout.LayoutParams.MATCH_PARENT);
            sideParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        else
        {
            sideParams = new RelativeLayout.LayoutParams(0, 0);
            sideParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        root.addView(sideBar, sideParams);
        updateSideBar();

        webView = PrizeCard.createCustomWebView(context, getPixelWith750(40), true);
        webView.setId(webView.hashCode());
        webView.clearCache(true);
        final RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (sideLayout)
            webParams.addRule(RelativeLayout.RIGHT_OF, sideBar.getId());
        else
            webParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(webView, webParams);

        progressBar = PrizeCard.createDefaultProgressBar(context);
        final RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getPixelWith750(7));
        // When DimenUtils.isFullWidth is false, the bar is inset 40 units on each side.
        if (!DimenUtils.isFullWidth())
        {
            progressParams.rightMargin = getPixelWith750(40);
            progressParams.leftMargin = getPixelWith750(40);
        }
        root.addView(progressBar, progressParams);

        roundCorners();
    }

    @Override
    protected void initListeners()
    {
        // Both clients receive this page and read its package-visible fields.
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebChromeHandler(this));
    }

    @Override
    protected void loadData(Context context)
    {
        // These ids are the ones onItemSelected switches on.
        setMenuListener(new MenuItem(43690, LocaleStrings.rechargeRecords));
        setMenuListener(new MenuItem(48059, LocaleStrings.rechargeInstructions));
    }

    @Override
    public void onItemSelected(int id)
    {
        switch (id)
        {
            case 43690:
                // Without a stored url, the host shows its own records view. With one, a new
                // WebPayPage with its menu hidden opens at that url through host.showPage. loadUrl
                // does not set url on the new page.
                if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(url))
                    host.showRecords();
                else
                {
                    WebPayPage page = new WebPayPage(host);
                    page.hideMenuButton();
                    page.loadUrl(url);
                    host.showPage(page);
                }
                break;
            case 48059:
                host.showPayDescription();
                break;
            default:
                break;
        }
    }

    public void loadUrl(String url)
    {
        // Loads without storing the URL; setUrl is what makes a URL available to the records menu
        // and UrlLoadCallback.
        webView.loadUrl(url);
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public void onPause()
    {
    }

    @Override
    public void onDestroy()
    {
        webView.destroy();
    }

    private void goBack()
    {
        Logger.log("back");
        // Destruction is posted rather than done inline, so it runs after the current key or back
        // event has returned.
        handler.post(new DestroyRunnable(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean ret = false;
        // Only the back key's ACTION_DOWN is consumed; every other event returns false so the
        // caller can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            goBack();
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean interceptBack()
    {
        goBack();
        return true;
    }

    @Override
    public void close()
    {
        // Calls host.finish, unlike the back path, which calls host.goBack.
        host.finish();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The superclass handles the change first; the relayout runs on a later pass of this
        // view's message queue.
        post(new RelayoutRunnable(this));
    }

    public void postPayCenter()
    {
        String data = AdUser.buildQuery(host.payParams.order_id);
        // The order id from the host's pay params becomes the POST body, encoded with the platform
        // default charset, and is sent to pay_center.html under the configured base URL.
        webView.postUrl(AppConfig.getInstance().getBaseUrl() + "float.php/float/sdk/pay_center.html", data.getBytes());
    }

    @Override
    public void onClick(View v)
    {
    }
}
