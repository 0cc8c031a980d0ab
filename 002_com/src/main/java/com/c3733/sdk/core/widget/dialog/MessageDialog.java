/*
 * Shows a web page inside a rounded card with a title bar, back and close buttons, a thin progress
 * strip and a bottom bar that starts hidden. initView builds the view tree and initListener wires
 * it: DialogWebViewClient decides where links go, DialogWebChromeClient updates progressBar, and
 * page scripts can call back through the "ttw_w" and "BOX" JavaScript interfaces. Callers set a
 * URL and then call show(), which places this view in a DialogWrapper and loads the URL. The back
 * button and back key walk WebView history before they close the dialog.
 */
package com.c3733.sdk.core.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.CheckableTextView;

/**
 * 使用webview显示网页内容的弹窗
 *
 */
@SuppressLint({"ResourceAsColor", "JavascriptInterface", "NewApi"})
public final class MessageDialog extends BaseView2 implements DialogInterface.OnKeyListener, BoxJSBradge.BoxJSInterface {
    private String url;
    // Created by the first show() and reused afterwards; close() does nothing while it is still
    // null.
    private DialogWrapper controller;

    private RelativeLayout contentLayout;

    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleView;
    private ImageView closeButton;

    private RelativeLayout bottomBar;
    private CheckableTextView agreeBox;

    private WebView webView;
    // Package-private so that DialogWebChromeClient can update and hide it.
    ProgressBar progressBar;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected final void initListener() {
        // Every view used here is created in initView, so initView must have run first.
        webView.setWebViewClient(new DialogWebViewClient(this));
        webView.setWebChromeClient(new DialogWebChromeClient(this));
        webView.setDownloadListener(new DialogDownloadListener(this));
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected final void initView(Context context) {
        contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundDrawable(DrawableUtils.createRoundRect(Color.WHITE,
                getPixelWith750(24)));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getPixelWith750(622), getPixelWith750(680));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(contentLayout, layoutParams);

        titleBar = new RelativeLayout(context);
        // The bar needs an id so that the web view and progress bar can be placed BELOW it; the
        // hashCode only serves as the id value.
        titleBar.setId(titleBar.hashCode());
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(100));
        contentLayout.addView(titleBar, titleBarParams);

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(getPixelWith750(29), getPixelWith750(20), getPixelWith750(29), getPixelWith750(20));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(getPixelWith750(79), getPixelWith750(79));
        layoutParams3.addRule(RelativeLayout.CENTER_VERTICAL);
        titleBar.addView(backButton, layoutParams3);

        titleView = PrizeCard.createGravityTextView(context, LocaleStrings.announcement, 0xff000000,
                Gravity.CENTER, true, getPixelWith750(32));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The 80-unit side padding keeps centred text clear of the 79-wide back button and the
        // 80-wide close button at either edge.
        titleView.setPadding(getPixelWith750(80), 0, getPixelWith750(80), 0);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleBar.addView(titleView, textViewParams);

        closeButton = PrizeCard.createScaledImageView(context, "close");
        closeButton.setPadding(getPixelWith750(25), getPixelWith750(27), getPixelWith750(25), getPixelWith750(27));
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(getPixelWith750(80), getPixelWith750(80));
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.rightMargin = getPixelWith750(4);
        titleBar.addView(closeButton, layoutParams4);

        View titleDividerView = new View(context);
        titleDividerView.setBackgroundColor(0xffe5e5e5);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleBar.addView(titleDividerView, layoutParams5);

        bottomBar = new RelativeLayout(context);
        bottomBar.setId(bottomBar.hashCode());
        // Starts hidden, and nothing in this class makes it visible.
        bottomBar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams bottomBarLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomBarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(bottomBar, bottomBarLayoutParams);

        View bottomDivideView = new View(context);
        bottomDivideView.setBackgroundColor(0xffe5e5e5);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        bottomBar.addView(bottomDivideView, layoutParams7);

        agreeBox = new CheckableTextView(context);
        agreeBox.setPadding(getPixelWith750(20), getPixelWith750(20), getPixelWith750(20), getPixelWith750(20));
        agreeBox.setSelected(false);
        agreeBox.setText(LocaleStrings.agree);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams8.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomBar.addView(agreeBox, layoutParams8);

        webView = PrizeCard.createCustomWebView(context, getPixelWith750(24), true);
        // The dialog itself is exposed to page scripts as "ttw_w", and a BoxJSBradge wrapping it
        // as "BOX"; the bridge reaches back through the BoxJSInterface that this class implements.
        webView.addJavascriptInterface(this, "ttw_w");
        webView.addJavascriptInterface(new BoxJSBradge(this), "BOX");
        RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Together these two rules make the web view fill the space between the title bar and the
        // bottom bar.
        webViewLayoutParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        webViewLayoutParams.addRule(RelativeLayout.ABOVE, bottomBar.getId());
        contentLayout.addView(webView, webViewLayoutParams);

        progressBar = PrizeCard.createDefaultProgressBar(context);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(7));
        // The strip overlaps the top of the web view just below the title bar; its 24-unit side
        // margins equal the card's 24-unit corner radius.
        progressParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        progressParams.leftMargin = getPixelWith750(24);
        progressParams.rightMargin = getPixelWith750(24);
        contentLayout.addView(progressBar, progressParams);
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    // Each call sets this view as the wrapper's content and loads the URL again, so repeating
    // show() restarts the page.
    public final void show() {
        if (controller == null) {
            controller = new DialogWrapper(getContext(), false, this);
            controller.setWindowAnimations(0);
        }
        controller.setContentView(this);
        // Only URLs starting with "http" are loaded; a null, empty or non-http URL leaves the web
        // view as it was, blank on the first show.
        if (!ShadowHookConfig.isNullOrEmpty(this.url)&&this.url.startsWith("http")){
            Logger.log("load url",this.url);
            webView.loadUrl(this.url);
        }
    }

    @Override
    protected final void initData(Context context) {

    }

    @Override
    protected final void initTheme(Context context) {

    }

    // Does nothing if initView has not yet created the bar.
    public final void hideTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void close() {
        if (controller != null) {
            controller.dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            goBack();
        } else if (v == closeButton) {
            // This assumes show() has already created controller, since the button can only be
            // clicked once the dialog is showing.
            webView.destroy();
            controller.dismiss();
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the DOWN event acts, so one press runs goBack() once rather than again on key up;
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            goBack();
            return true;
        }
        return false;
    }

    // Steps back one page while history remains and closes on the first page. For example, after
    // following two links, three back presses are needed to close the dialog.
    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
            controller.dismiss();
        }
    }
}
