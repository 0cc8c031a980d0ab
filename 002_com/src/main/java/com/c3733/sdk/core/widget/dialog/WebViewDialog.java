/*
 * Shows a web page in a DialogWrapper under a top bar with back, title and close controls and a
 * thin progress bar. show loads the stored url by GET, or by POST when postData is set, and only
 * for urls starting with http. Back navigation, from the button or the back key, walks the WebView
 * history and closes the dialog when none is left. Page scripts can call the methods marked
 * @JavascriptInterface under the name ttw_w. The token and UUID are returned only while the loaded
 * page is on the same host as url.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.a3733.speed_library.shadowhook.ShadowHookConfig;

/**
 * WebView 弹窗
 */
@SuppressLint({"ResourceAsColor", "JavascriptInterface"})
public class WebViewDialog extends BaseView2 implements DialogInterface.OnKeyListener {

    ProgressBar progressBar;

    WebView webView;

    private ImageView closeButton;

    private ImageView backButton;

    private TextView titleView;

    // Set by setUrl or postUrl. show reads it, and isOwnPage uses its host as the one the token
    // and UUID are tied to.
    String url;

    /** The page that the view last started to load, set by WebDialogClient. */
    volatile String pageUrl;

    // When non-null, show posts this body instead of issuing a GET.
    byte[] postData;

    DialogWrapper dialog;

    public WebViewDialog(Context context) {
        super(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            goBackOrClose();
        } else if (v == closeButton) {
            // The WebView is destroyed before the dismiss, and a destroyed WebView cannot load
            // pages again.
            webView.destroy();
            dialog.dismiss();
        }
    }

    private void goBackOrClose() {
        // Back first steps through page history. Only when no history is left does it destroy the
        // WebView and dismiss, the same as the close button.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            dialog.dismiss();
        }
    }

    @Override
    protected final void initListeners() {
        webView.setWebViewClient(new WebDialogClient(this));
        webView.setWebChromeClient(new WebDialogChromeClient(this));
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    protected final void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        RelativeLayout top = new RelativeLayout(context);
        // The hashCode id lets the WebView and progress bar be placed below this bar.
        top.setId(top.hashCode());
        top.setBackgroundColor(Color.WHITE);
        int height = getPixelWith750(100);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        super.addView(top, lp1);

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        int padding = getPixelWith750(29);
        int paddingTB = getPixelWith750(20);
        backButton.setPadding(padding, paddingTB, padding, paddingTB);
        int width = getPixelWith750(79);
        // 79 design units square with 29 of side padding and 20 of top and bottom padding, leaving
        // a 21 by 39 unit icon area.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width, width);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        top.addView(backButton, lp2);

        titleView = PrizeCard.createPlainTextView(context, LocaleStrings.loading, Color.BLACK, getPixelWith750(36));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(titleView, lp3);

        closeButton = PrizeCard.createScaledImageView(context, "close");
        int paddingH = getPixelWith750(25);
        paddingTB = getPixelWith750(27);
        closeButton.setPadding(paddingH, paddingTB, paddingH, paddingTB);
        width = getPixelWith750(80);
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(width, width);
        lp4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp4.addRule(RelativeLayout.CENTER_VERTICAL);
        lp4.rightMargin = getPixelWith750(4);
        top.addView(closeButton, lp4);

        View line = new View(context);
        line.setBackgroundColor(0xffE5E5E5);
        RelativeLayout.LayoutParams lp6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        lp6.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        top.addView(line, lp6);

        webView = PrizeCard.createWebView(context, true);
        // Every method annotated @JavascriptInterface on this object becomes callable from page
        // scripts as ttw_w.
        webView.addJavascriptInterface(this, "ttw_w");
        RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp7.addRule(RelativeLayout.BELOW, top.getId());
        super.addView(webView, lp7);

        progressBar = PrizeCard.createDefaultProgressBar(context);
        RelativeLayout.LayoutParams lp8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(10));
        lp8.addRule(RelativeLayout.BELOW, top.getId());
        // Added after the WebView with the same BELOW rule, so the 10-unit bar is drawn over the
        // page's top edge.
        super.addView(progressBar, lp8);
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    protected final void afterInit(Context context) {

    }

    public void show() {
        if (dialog == null) {
            dialog = new DialogWrapper(getContext(), false, this);
        }

        dialog.setContentView(this);
        // Loading happens only for a url that passes the isEmpty check and starts with http, which
        // also covers https. A url failing either check leaves the WebView blank.
        if (!ShadowHookConfig.isEmpty(url) && url.startsWith("http")) {
            Logger.debug("load url", url);
            if (postData == null) {
                webView.loadUrl(url);
            } else {
                webView.postUrl(url, postData);
            }
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // onKey方法会调用两次，一次eventType = KeyEvent.ACTION_DOWN;另一次eventType = KeyEvent.ACTION_UP。所以只处理ACTION_DOWN类来判断。
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Returning true consumes the press so the dialog does not also handle the back key
            // itself.
            goBackOrClose();
            return true;
        }
        return false;
    }

    void openExternalUrl(String url) {
        try {
            Logger.debug("open url", url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because getContext() may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ShadowHookConfig.showToast(LocaleStrings.appNotFound);
            e.printStackTrace();
        }
    }

    public void postUrl(String url, byte[] postData) {
        this.url = url;
        this.postData = postData;
        // Posts at once; a later show() posts the same url and body again.
        webView.postUrl(url, postData);
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    // The token and uuid go only to a page on the host that the dialog was opened with.
    private boolean isOwnPage() {
        String current = pageUrl;
        // A page host that differs from the url's host only in letter case still matches. A page
        // on any other host, a null url, or no page started yet gives false.
        String host = url == null ? null : Uri.parse(url).getHost();
        return current != null && host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    @JavascriptInterface
    public void updateSession() {
        // Bridge calls arrive on a WebView background thread, so the work is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new UpdateSessionTask(this));
    }

    @JavascriptInterface
    public String getToken() {
        // Returns an empty string, not null, when getUserInfo returns null or the page is on
        // another host.
        String token = "";
        UserInfo userInfo = CoreApi.getUserInfo();
        if (userInfo != null && isOwnPage()) {
            token = userInfo.token;
        }
        return token;
    }

    @JavascriptInterface
    public String getFrom() {
        return "3";
    }

    @JavascriptInterface
    public String getUUID() {
        // The same host rule as getToken applies; the empty string stands for a refusal.
        if (!isOwnPage()) {
            return "";
        }
        return AuthState.getUuid();
    }

    @JavascriptInterface
    public void goToGift(String giftId) {
        Logger.debug("get gift", giftId);
        // Opens the gift, then calls showToastMessage with the claimInGameBox text.
        ActionItem.openGift(getContext(),giftId);
        ShadowHookConfig.showToastMessage(LocaleStrings.claimInGameBox);
    }

    @JavascriptInterface
    public void goToGame() {

    }

    @JavascriptInterface
    public void goToGame(int gameId) {

    }

    @JavascriptInterface
    public void logout() {
        // Lets the page trigger the SDK's logout.
        GameSDK.defaultSDK().logout();
    }

    @JavascriptInterface
    public void verifyOrder() {

    }

    @JavascriptInterface
    public void loadUrlToBrowse(String url) {
        // Opens the url outside the dialog through an ACTION_VIEW intent.
        openExternalUrl(url);
    }
}
