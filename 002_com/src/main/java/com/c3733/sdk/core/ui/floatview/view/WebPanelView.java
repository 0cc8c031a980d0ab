/*
 * Builds a floating-panel page with an optional toolbar (title, back, close, help) and a scrolling
 * column holding a WebView. When a task item is given, an action button sits under the WebView; a
 * top progress bar and a hidden retry dialog are also added. The whole layout is built in the
 * constructor, which also wires PanelWebViewClient, PanelChromeClient and PanelDownloadListener to
 * the package-visible fields they update. loadPage and loadPageWithTitle set closeCallback. It
 * decides whether back, close and the error dialog end the page through the callback, or whether
 * close() dismisses the host panel.
 */
package com.c3733.sdk.core.ui.floatview.view;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.DataManager;
import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.jsbridge.BoxJSBradge;
import com.c3733.sdk.core.jsbridge.BoxJSBradge.BoxJSInterface;
import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.floatview.FloatView;

/**
 * 加载面板WebView
 */
public final class WebPanelView extends BaseView2 implements KeyHandler, BoxJSInterface, FloatMenuView2 {

    /**
     * Used only by close() when no closeCallback is set.
     */
    private final FloatView host;
    private FilterItem item;

    // 顶部工具栏部分
    private RelativeLayout toolbar;
    ImageView backButton;
    private ImageView closeButton;
    private TextView titleView;
    TextView helpButton;

    // 底部加载按钮部分
    TextView actionButton;

    ProgressBar progressBar;
    WebView webView;
    TwoButtonDialogView errorView;

    private BoxJSBradge jsBridge;
    /**
     * Receives item when the action button is tapped; when null, taps do nothing.
     */
    private ClickCallback<FilterItem> clickListener;

    /**
     * Null until loadPage or loadPageWithTitle sets it. Its presence changes the toolbar logic in
     * PanelChromeClient and the back, close and key handling here.
     */
    CompleteListener closeCallback;


    public WebPanelView(Context context, FloatView host, FilterItem item, ClickCallback<FilterItem> clickListener) {
        super(context);

        this.host = host;
        this.clickListener = clickListener;
        this.item = item;
        setBackgroundColor(Color.WHITE);

        // 顶部工具栏部分
        toolbar = new RelativeLayout(context);
        toolbar.setClickable(true);
        // RelativeLayout rules refer to views by id, so the toolbar needs one for the content and
        // progress bar to be placed BELOW it.
        toolbar.setId(toolbar.hashCode());
        // Hidden by default; with the anchor GONE, the BELOW rules fall back to the parent's top.
        // loadPageWithTitle shows the toolbar and loadPage hides it again.
        toolbar.setVisibility(View.GONE);
        addView(toolbar, new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(92)));

        titleView = PrizeCard.createGravityTextView(context, "", Color.BLACK, Gravity.CENTER, true, getPixelWith750(32));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        toolbar.addView(titleView, titleParams);

        helpButton = PrizeCard.createPlainTextView(context, LocaleStrings.usageInstructions, 0xff666666, getPixelWith750(28));
        helpButton.setPadding(getPixelWith750(28), getPixelWith750(20), getPixelWith750(28), getPixelWith750(20));
        RelativeLayout.LayoutParams helpBtnParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        helpBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        helpBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        toolbar.addView(helpButton, helpBtnParams);

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setVisibility(View.INVISIBLE);
        backButton.setPadding(getPixelWith750(28), getPixelWith750(27), getPixelWith750(28), getPixelWith750(27));
        RelativeLayout.LayoutParams backBtnParams = new RelativeLayout.LayoutParams(getPixelWith750(77), getPixelWith750(92));
        toolbar.addView(backButton, backBtnParams);

        closeButton = PrizeCard.createScaledImageView(context, "icon_close");
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setPadding(getPixelWith750(30), getPixelWith750(30), getPixelWith750(30), getPixelWith750(30));
        RelativeLayout.LayoutParams closeBtnParams = new RelativeLayout.LayoutParams(getPixelWith750(92), getPixelWith750(92));
        closeBtnParams.addRule(RelativeLayout.RIGHT_OF, backButton.getId());
        toolbar.addView(closeButton, closeBtnParams);

        View toolbarLine = new View(context);
        toolbarLine.setBackgroundColor(0xFFe5e5e5);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(1));
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toolbar.addView(toolbarLine, lineParams);

        // 顶部工具栏部分end

        ScrollView contentLayout = new ScrollView(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
        contentParams.addRule(RelativeLayout.BELOW, toolbar.getId());
        addView(contentLayout, contentParams);

        LinearLayout contentLine = new LinearLayout(context);
        contentLine.setOrientation(LinearLayout.VERTICAL);
        // Blocking descendant focus stops child views from taking focus, so the ScrollView is not
        // scrolled to a focused child.
        contentLine.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        contentLayout.addView(contentLine);

        webView = PrizeCard.createWebView(context, true);
        // WRAP_CONTENT height lets the WebView grow to the page height, so the outer ScrollView
        // scrolls and the action button sits below the page.
        LinearLayout.LayoutParams webParams = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        contentLine.addView(webView, webParams);

        progressBar = PrizeCard.createDefaultProgressBar(context);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(MATCH_PARENT, getPixelWith750(5));
        // Placed BELOW the toolbar like the content, so it overlays the top edge of the page.
        progressParams.addRule(RelativeLayout.BELOW, toolbar.getId());
        addView(progressBar, progressParams);

        if (item != null) {
            actionButton = PrizeCard.createGradientButton(context, 0xFF3CD279, 0xFF3CD279, Color.WHITE, getPixelWith750(55), LocaleStrings.goComplete);
            actionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(32));
            // A completed item disables the button; with the state-based style that shows the grey
            // background and 0xFF909090 text.
            actionButton.setEnabled(!item.isCompleted());
            // A non-empty label from the item's action wins; otherwise the text follows
            // completion, e.g. a completed item with no action reads LocaleStrings.completed.
            if (item.action != null && !TextUtils.isEmpty(item.action.label)) {
                actionButton.setText(item.action.label);
            } else {
                actionButton.setText(item.isCompleted() ? LocaleStrings.completed : LocaleStrings.goComplete);
            }

            if (item.action != null) {
                // Only action type 4 gets the solid style; every other type, and a missing action,
                // gets the state-based style.
                switch (item.action.type) {
                    case 4:
                        updateActionButton(true);
                        break;
                    default:
                        updateActionButton(false);
                        break;
                }
            } else {
                updateActionButton(false);
            }

            LinearLayout.LayoutParams actionBtParams = new LinearLayout.LayoutParams(MATCH_PARENT, getPixelWith750(85));
            actionBtParams.leftMargin = getPixelWith750(120);
            actionBtParams.rightMargin = getPixelWith750(120);
            actionBtParams.topMargin = getPixelWith750(20);
            actionBtParams.bottomMargin = getPixelWith750(60);
            contentLine.addView(actionButton, actionBtParams);

            // Stays hidden until PanelWebViewClient.onPageFinished shows it, so it never appears
            // below an unloaded page.
            actionButton.setVisibility(View.GONE);
        }

        errorView = new TwoButtonDialogView(context);
        RelativeLayout.LayoutParams errorViewParams = new RelativeLayout.LayoutParams(getPixelWith750(540), WRAP_CONTENT);
        errorViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(errorView, errorViewParams);
        errorView.setListener(new WebPanelListener(this));
        // Starts hidden; WebPanelListener.onRetry hides it again before reloading.
        errorView.setVisibility(GONE);


        jsBridge = new BoxJSBradge(this);
        // Page scripts reach the bridge under the name "BOX"; the bridge gets this view as its
        // BoxJSInterface.
        webView.addJavascriptInterface(jsBridge, "BOX");

        // All toolbar buttons and the action button share onClick, which tells them apart by
        // reference.
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        if (actionButton != null) {
            actionButton.setOnClickListener(this);
        }

        // These clients hold this view and read and write its package-visible fields directly, so
        // those fields must stay reachable from the package.
        webView.setWebViewClient(new PanelWebViewClient(this));
        webView.setWebChromeClient(new PanelChromeClient(this));
        webView.setDownloadListener(new PanelDownloadListener(this));
    }

    @SuppressLint("ResourceAsColor")
    private void updateActionButton(boolean isOpen) {
        if (isOpen) {
            actionButton.setBackgroundDrawable(DrawableUtils.createFilledRound(getPixelWith750(55)));
            actionButton.setTextColor(Color.WHITE);
        } else {
            // ColorStateList takes the first matching state set: pressed gives white, then enabled
            // gives green, and the empty set catches the disabled case with grey. The empty set
            // must stay last or it would match every state.
            ColorStateList textStateList = new ColorStateList(new int[][]{
                    {android.R.attr.state_pressed},
                    {android.R.attr.state_enabled},
                    new int[]{},},
                    new int[]{Color.WHITE, 0xFF3CD279, 0xFF909090});
            actionButton.setTextColor(textStateList);

            StateListDrawable btnDrawable = new StateListDrawable();
            btnDrawable.addState(
                    new int[]{android.R.attr.state_enabled},
                    DrawableUtils.createGradientRound(0xFF3CD279, 0xFF3CD279, getPixelWith750(55)));
            // The empty state set is the fallback, so a disabled button gets the light grey round
            // background.
            btnDrawable.addState(new int[]{},
                    DrawableUtils.createRound(0xFFF2F2F2, getPixelWith750(55)));
            actionButton.setBackgroundDrawable(btnDrawable);
        }
    }

    @Override
    protected final void initListeners() {

    }

    @Override
    protected final void initViews(Context context) {

    }

    @Override
    protected final void initData(Context context) {

    }

    /**
     * Replaces any earlier closeCallback; a null listener makes close() dismiss the host instead.
     */
    public final void loadPage(String url, CompleteListener listener) {
        toolbar.setVisibility(View.GONE);
        closeCallback = listener;
        webView.loadUrl(url);
    }

    /**
     * Shows the toolbar with title and back button and hides help. With a non-null callback,
     * PanelChromeClient leaves back and help alone when a load completes.
     */
    public final void loadPageWithTitle(String url, String suggestTitle, boolean backOnlyEnable, CompleteListener callback) {
        Logger.log(url);
        titleView.setText(suggestTitle);
        toolbar.setVisibility(View.VISIBLE);
        helpButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);

        closeCallback = callback;
        webView.loadUrl(url);
    }

    public final boolean isModal() {
        return false;
    }

    public final void onShown() {

    }

    @Override
    public final void close() {
        // With a callback the caller decides what closing means; without one the whole host panel
        // is dismissed.
        if (closeCallback != null) {
            closeCallback.onComplete();
        } else {
            host.dismissPanel();
        }
    }

    public final boolean isCacheable() {
        return false;
    }

    /**
     * A destroyed WebView cannot load again, so this view is unusable after this call.
     */
    public final void destroy() {
        webView.destroy();
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            // Back first walks the WebView history. With no history left it ends the page through
            // closeCallback, and it does nothing if none is set.
            if (webView.canGoBack()) {
                webView.goBack();
                // After stepping back, the close button appears so the user can leave without
                // walking all the way back, but only when a callback exists to receive it.
                if (closeCallback != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            } else if (closeCallback != null) {
                closeCallback.onComplete();
            }

        } else if (v == helpButton) {
            // Builds helpUrl() + "?gameId=" + gameId + "&classid=" + classId; the values are
            // appended as they are, with no URL encoding.
            String helpUrl = ApiUrls.helpUrl() + "?gameId=" + AuthState.getInstance().gameId + "&classid=" + DataManager.getInstance().getClassId();
            Logger.log(helpUrl);
            webView.loadUrl(helpUrl);

        } else if (v == closeButton) {
            if (closeCallback != null) {
                closeCallback.onComplete();
            }

        } else if (v == actionButton) {
            if (clickListener != null) {
                clickListener.onClick(item);
            }

        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of BACK is handled. The method returns true to consume it when
        // the WebView can go back, and false otherwise so the caller handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (webView.canGoBack()) {
                webView.goBack();
                if (closeCallback != null) {
                    closeButton.setVisibility(View.VISIBLE);
                }
                return true;
            }
        }
        return false;
    }
}
