/*
 * Shows a web page inside the float panel, with an optional title header, a progress bar and a
 * retry dialog. Its fields are package-private so the listener classes in this package can drive
 * it. FloatWebViewClient and UrlLoadCallback route navigation, ProgressChromeClient updates the
 * progress bar and header buttons, and FloatViewListener handles the error dialog. The load
 * methods record currentUrl and set or keep the CloseListener. While a listener is set, close and
 * last-step back go to it; otherwise close hides the parent panel. release destroys the WebView,
 * so no load may follow it.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.ui.floatview.FloatView;

public final class FloatWebView extends com.c3733.sdk.core.ui.BaseView2 implements com.c3733.sdk.core.widget.FloatPage, BoxJSBradge.BoxJSInterface, FloatMenuView2 {

    private RelativeLayout header;
    /**
     * Retry dialog. FloatViewListener hides it and reloads the page when retry is pressed.
     */
    TwoButtonDialogView errorView;
    ImageView backButton;
    TextView helpButton;
    private ImageView closeButton;
    private TextView titleView;
    /**
     * The last URL loaded through this class, which loadUrlIfChanged compares against. Links
     * followed inside the page go straight to the WebView through UrlLoadCallback and leave it
     * unchanged.
     */
    private String currentUrl;
    /**
     * Holds payParams, which release checks.
     */
    private BoxJSBradge jsBridge;
    ProgressBar progressBar;
    WebView webView;
    private final FloatView parent;
    // 关闭后的回调
    CloseListener listener;
    // 键盘监听
    private com.c3733.sdk.core.helper.KeyboardLayoutAdjuster keyboardAdjuster;

    public FloatWebView(Context context, FloatView parent) {
        super(context);
        this.parent = parent;
        jsBridge = new BoxJSBradge(this);
        // Page scripts see the bridge under the name BOX.
        webView.addJavascriptInterface(jsBridge, "BOX");
        // The keyboard adjuster needs the dialog inside the parent's dialog. If the parent, its
        // dialog or that inner dialog is missing, no adjuster is made and onDetachedFromWindow has
        // nothing to release.
        if (parent != null && parent.getDialog() != null && parent.getDialog().getDialog() != null) {
            keyboardAdjuster = new com.c3733.sdk.core.helper.KeyboardLayoutAdjuster(parent.getDialog().getDialog(), webView);
        }
    }

    public FloatWebView(Context context, FloatView parent, int pos, String id, String gameId) {
        super(context);
        this.parent = parent;
        // Same as the other constructor, except that pos, id and gameId are passed to the bridge.
        jsBridge = new BoxJSBradge(this, pos, id, gameId);
        webView.addJavascriptInterface(jsBridge, "BOX");
        if (parent != null && parent.getDialog() != null && parent.getDialog().getDialog() != null) {
            keyboardAdjuster = new com.c3733.sdk.core.helper.KeyboardLayoutAdjuster(parent.getDialog().getDialog(), webView);
        }
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // These clients hold this view and write to its package-private fields.
        webView.setWebViewClient(new FloatWebViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initViews(Context context) {
        setBackgroundColor(Color.WHITE);

        header = new RelativeLayout(context);
        header.setClickable(true);
        header.setId(header.hashCode());
        // The header stays hidden unless showTitledPage shows it.
        header.setVisibility(GONE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(92));
        addView(header, rlp);

        titleView = com.c3733.sdk.core.ui.PrizeCard.createGravityTextView(context, "", Color.BLACK, Gravity.CENTER, true, getPixelWith750(32));
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        header.addView(titleView, rlp);

        helpButton = com.c3733.sdk.core.ui.PrizeCard.createPlainTextView(context, LocaleStrings.usageInstructions, 0xff666666, getPixelWith750(28));
        helpButton.setPadding(getPixelWith750(28), getPixelWith750(20), getPixelWith750(28), getPixelWith750(20));
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        header.addView(helpButton, rlp);

        backButton = com.c3733.sdk.core.ui.PrizeCard.createScaledImageView(context, "arrow_left_black");
        // INVISIBLE rather than GONE, so the button keeps its space in the header.
        // ProgressChromeClient toggles it once a page finishes loading.
        backButton.setVisibility(INVISIBLE);
        backButton.setPadding(getPixelWith750(28), getPixelWith750(27), getPixelWith750(28), getPixelWith750(27));
        rlp = new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92));
        header.addView(backButton, rlp);

        closeButton = com.c3733.sdk.core.ui.PrizeCard.createScaledImageView(context, "icon_close");
        // Shown only after a step back in history while a close listener is set.
        closeButton.setVisibility(INVISIBLE);
        closeButton.setPadding(getPixelWith750(30), getPixelWith750(30), getPixelWith750(30), getPixelWith750(30));
        rlp = new RelativeLayout.LayoutParams(getPixelWith750(92), getPixelWith750(92));
        rlp.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        header.addView(closeButton, rlp);

        View divider = new View(context);
        divider.setBackgroundColor(0xffe5e5e5);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        header.addView(divider, rlp);

        webView = com.c3733.sdk.core.ui.PrizeCard.createWebView(context, true);
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlp.addRule(RelativeLayout.BELOW, header.getId());
        addView(webView, rlp);

        progressBar = com.c3733.sdk.core.ui.PrizeCard.createDefaultProgressBar(context);
        // Added after the web view, so the 5-unit bar draws over the top edge of the page.
        rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(5));
        rlp.addRule(RelativeLayout.BELOW, header.getId());
        addView(progressBar, rlp);

        errorView = new TwoButtonDialogView(context);
        rlp = new RelativeLayout.LayoutParams(getPixelWith750(540), ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, rlp);
        errorView.setListener(new FloatViewListener(this));
        // Hidden at start. Retry hides it again.
        errorView.setVisibility(GONE);
    }

    /**
     * 加载网页
     */
    public void loadUrl(String url) {
        // Unlike loadUrlWithListener, this also hides the error dialog, and it keeps the current
        // listener.
        currentUrl = url;
        Logger.debug(url);
        header.setVisibility(GONE);
        errorView.setVisibility(GONE);
        webView.loadUrl(url);
    }

    /**
     * 加载网页
     */
    public void loadUrlWithListener(String url, CloseListener popupListener) {
        // Leaves the error dialog as it is and replaces the close listener, which may be null.
        currentUrl = url;
        header.setVisibility(GONE);
        listener = popupListener;
        webView.loadUrl(url);
    }

    /**
     * 展示拼接了简单 header 的网页
     */
    public void showTitledPage(String url, String title, boolean withHelp, CloseListener popupListener) {
        currentUrl = url;
        Logger.debug(url);
        titleView.setText(title);
        // Only this path shows the header. It hides the help button and shows the back button, and
        // ProgressChromeClient leaves both alone while a listener is set.
        header.setVisibility(VISIBLE);
        helpButton.setVisibility(GONE);
        backButton.setVisibility(VISIBLE);
        listener = popupListener;
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean isAtRoot() {
        return false;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void release() {
        // If the bridge holds payParams, the pay result is queried before the WebView is
        // destroyed.
        if (jsBridge != null && jsBridge.payParams != null) {
            com.c3733.sdk.core.pay.PayManager.getInstance().queryPayResult(jsBridge.payParams);
        }
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back in web history and consumes the key. With no history it returns false so the
        // key passes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                // With a close listener, the close button appears after the first step back, so
                // the whole page can then be closed in one tap.
                if (listener != null) closeButton.setVisibility(VISIBLE);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Back steps through history and goes to the listener only when no history is left.
            // With no listener, that last press does nothing.
            if (webView.canGoBack()) {
                webView.goBack();
                if (listener != null) closeButton.setVisibility(VISIBLE);
            } else {
                if (listener != null) listener.onClose();
            }
        } else if (v == helpButton) {
            // Example: with gameId 12 and class id 3, the URL is the help base followed by
            // ?gameId=12&classid=3.
            String helpUrl = ApiUrls.getHelpUrl() + "?gameId=" + com.c3733.sdk.core.AuthState.getInstance().gameId + "&classid=" + DataManager.getInstance().getClassId();
            Logger.debug(helpUrl);
            // Recorded so that a later loadUrlIfChanged with this URL does not reload it.
            currentUrl = helpUrl;
            webView.loadUrl(helpUrl);
        } else if (v == closeButton) {
            if (listener != null) listener.onClose();
        }
    }

    @Override
    public void close() {
        // With no listener, the whole parent panel is hidden at once.
        if (listener != null) listener.onClose();
        else {
            if (parent != null) parent.hidePanelNow();
        }
    }

    public void loadUrlIfChanged(String url) {
        // Null or empty URLs, and the URL last loaded through this class, are ignored.
        if (!ShadowHookConfig.isNullOrEmpty(url) && !url.equals(currentUrl)) {
            loadUrl(url);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the keyboard adjuster made in the constructor, if one exists.
        if (keyboardAdjuster != null) keyboardAdjuster.release();
        super.onDetachedFromWindow();
    }


}
