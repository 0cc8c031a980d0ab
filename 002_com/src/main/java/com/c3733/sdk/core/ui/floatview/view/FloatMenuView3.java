/*
 * Builds the floating menu's main page and acts as the controller for every sub-page pushed over
 * it. initView lays out a title bar and a scrolling column holding the VIP panel, tool grid,
 * welfare block and function grid. initData wraps contentFrame in a Navigator whose root is that
 * column, then requestData starts the user-info and menu-data calls, whose callbacks fill the
 * grids. The show methods push sub-pages onto the Navigator, and handleBack, onKeyDown and
 * resetLayout pop them. webPanelOpen links the two: once a web page has been shown, getting back
 * to the root asks the host to reload its data.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.bean.ActionEntity;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.carddetail.CardDetailView;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.speed.PermissionGuideView;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.view.Navigator;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.NonScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements KeyHandler so the host can route back presses here. The navigation stack decides
 * whether a press is used or left to the caller.
 */
@SuppressLint("ResourceAsColor")
public final class FloatMenuView3 extends BaseView2 implements KeyHandler, FloatMenuView2, FloatHost, PanelCallback,
        ToolItemListener {

    /**
     * contentFrame holds the Navigator's pages, and contentLayout (the title bar plus the scroll
     * area) is its root page, so every sub-page is stacked in this same frame.
     */
    private FrameLayout contentFrame;
    private LinearLayout contentLayout;
    private ScrollView scrollView;

    /**
     * Created in initView. onWindowFocusChanged and MenuDataCallback test it for null before using
     * it.
     */
    FloatPanelView vipRightsView; // vip权益、徽章、每日领币
    com.c3733.sdk.core.widget.NonScrollGridView toolGrid;     // 工具箱
    private ImageView messageButton;             // 消息按钮
    private ImageView settingButton;             // 设置按钮

    /**
     * The settings, menu, helper, member and home panels are built on first use and then reused,
     * so their state survives between visits. releasePanels drops only the menu and web panels.
     */
    private com.c3733.sdk.core.ui.recharge.RechargeView settingsPanel;
    private FloatMenuView menuPanel;
    private com.c3733.sdk.core.ui.tool.view.HelperPanelView helperPanel;
    private com.c3733.sdk.core.ui.tool.view.MemberPanelView memberPanel;
    private FloatCouponView homePanel;
    /**
     * At most one web panel exists at a time. showWebPage destroys the previous one before making
     * a new one, and detaching or releasePanels destroys it too.
     */
    private FloatWebView webPanel;

    RelativeLayout welfareContainer;
    ImageView welfareIcon;
    TextView welfareText;
    ActionEntity welfareAction;
    com.c3733.sdk.core.widget.NonScrollGridView adGrid;
    /**
     * Set each time a web page is shown. resetLayout clears it once the stack is back at the root,
     * and host.loadData runs at that moment.
     */
    private boolean webPanelOpen;
    int mode;
    /**
     * Created in initData. Of the show methods, only showMemberPanel and showHelperPanel check it
     * for null.
     */
    Navigator viewSwitcher;
    final FloatView host;

    /**
     * MenuDataCallback fills these lists and gives each one a fresh adapter. It clears a list only
     * when the response brings new entries for it.
     */
    final List<com.c3733.sdk.core.bean.ActionEntity> adItems = new ArrayList<>();
    com.c3733.sdk.core.adapter.FunctionAdapter adAdapter;
    com.c3733.sdk.core.widget.NonScrollGridView functionGrid; // 功能入口按钮
    final List<com.c3733.sdk.core.bean.ActionEntity> functionItems = new ArrayList<>();
    com.c3733.sdk.core.adapter.FunctionAdapter functionAdapter;

    final List<com.c3733.sdk.core.bean.ToolItem> toolItems = new ArrayList<>();
    com.c3733.sdk.core.ui.adapter2.ToolBoxAdapter toolAdapter;

    public FloatMenuView3(Context context, FloatView host) {
        super(context);
        this.host = host;
    }

    /**
     * Both calls are asynchronous, and their callbacks write into this view's fields. This runs
     * from initData, on every gain of window focus, and when the message center closes.
     */
    public final void requestData() {
        AccountApi.fetchUserInfo(new UserInfoCallback(this));
        AccountApi.fetchMenuData(new MenuDataCallback(this));
    }

    /**
     * The message button shows only when AccountHelper returns a non-empty token. Otherwise it is
     * GONE, and it takes no room in the title bar.
     */
    final void updateMessageBadge() {
        if (TextUtils.isEmpty(AccountHelper.getToken())) {
            messageButton.setVisibility(GONE);
        } else {
            messageButton.setVisibility(VISIBLE);
        }
    }

    @Override
    protected final void initListener() {
        messageButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        welfareText.setOnClickListener(this);
    }

    @Override
    protected final void initView(Context context) {
        // Sizes throughout go through getPixelWith750 instead of being written as raw pixels.
        setBackgroundColor(0xfff7f8fa);
        contentFrame = new FrameLayout(context);
        RelativeLayout.LayoutParams flp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentFrame, flp);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        // The title spans the full bar width with its text centred. The settings and message icons
        // sit over its right end.
        RelativeLayout top = new RelativeLayout(getContext());
        TextView title = PrizeCard.createTitle(context, LocaleStrings.mine, 0xff000000, Gravity.CENTER, true, getPixelWith750(36));
        top.addView(title, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixelWith750(78)));
        contentLayout.addView(top, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        settingButton = PrizeCard.createIcon(getContext(), "ic_my_setting");
        // The id is taken from hashCode so that the message button's LEFT_OF rule below has a set
        // id to point at.
        settingButton.setId(settingButton.hashCode());
        settingButton.setPadding(getPixelWith750(12), getPixelWith750(12), getPixelWith750(12), getPixelWith750(12));
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(getPixelWith750(60), getPixelWith750(60));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        rlp.rightMargin = getPixelWith750(20);
        top.addView(settingButton, rlp);
        messageButton = PrizeCard.createIcon(getContext(), "ic_my_message");
        messageButton.setPadding(getPixelWith750(12), getPixelWith750(12), getPixelWith750(12), getPixelWith750(12));
        rlp = new RelativeLayout.LayoutParams(getPixelWith750(60), getPixelWith750(60));
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlp.addRule(RelativeLayout.LEFT_OF, settingButton.getId());

        top.addView(messageButton, rlp);

        // The scroll view fills the rest of the column. Everything below the title bar lives in
        // vSub so it scrolls as one piece, with 28 units of padding at the bottom.
        scrollView = new ScrollView(context);
        contentLayout.addView(scrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.setVerticalScrollBarEnabled(false);
        LinearLayout vSub = new LinearLayout(context);
        vSub.setOrientation(LinearLayout.VERTICAL);
        vSub.setPadding(0, 0, 0, getPixelWith750(28));
        scrollView.addView(vSub);

        vipRightsView = new FloatPanelView(context, this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        vSub.addView(vipRightsView, lp);

        // Stays hidden until MenuDataCallback receives a non-empty tool list. Its column count is
        // also set there.
        toolGrid = new NonScrollGridView(context);
        toolGrid.setOverScrollMode(OVER_SCROLL_NEVER);
        toolGrid.setVerticalScrollBarEnabled(false);
        toolGrid.setVerticalSpacing(getPixelWith750(20));
        toolGrid.setHorizontalSpacing(getPixelWith750(18));
        toolGrid.setSelector(DrawableUtils.createColorDrawable(0));
        toolGrid.setCacheColorHint(0);
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(getPixelWith750(24), getPixelWith750(28), getPixelWith750(24), 0);
        vSub.addView(toolGrid, lp);
        toolGrid.setVisibility(GONE);

        // The welfare block holds the icon at top left and the text link at top right, aligned to
        // the icon's top and bottom, with the ad grid below the icon. It stays hidden until a
        // welfare payload arrives.
        welfareContainer = new RelativeLayout(context);
        welfareContainer.setBackgroundDrawable(DrawableUtils.createRoundedBackground(0xffffffff, getPixelWith750(24)));
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(getPixelWith750(24), getPixelWith750(28), getPixelWith750(24), 0);
        vSub.addView(welfareContainer, lp);
        welfareContainer.setVisibility(GONE);
        welfareIcon = PrizeCard.createImageView(context);
        welfareIcon.setId(welfareIcon.hashCode());
        rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, getPixelWith750(46));
        rlp.topMargin = getPixelWith750(32);
        rlp.leftMargin = getPixelWith750(16);
        welfareContainer.addView(welfareIcon, rlp);
        // Starts empty and hidden. The callback fills it from the welfare action and shows it only
        // when that action has text.
        welfareText = PrizeCard.createLabel(context, "", 0xff93999f, getPixelWith750(24));
        welfareText.setCompoundDrawablePadding(getPixelWith750(2));
        Drawable icon = ResourceUtil.getDrawable("ic_my_welfare_arrow");
        // setCompoundDrawables draws the drawable using the bounds it already has, so the arrow
        // gets explicit 14 by 18 bounds first.
        icon.setBounds(0, 0, getPixelWith750(14), getPixelWith750(18));
        welfareText.setCompoundDrawables(null, null, icon, null);
        RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp2.addRule(RelativeLayout.ALIGN_TOP, welfareIcon.getId());
        rlp2.addRule(RelativeLayout.ALIGN_BOTTOM, welfareIcon.getId());
        rlp2.rightMargin = getPixelWith750(16);
        welfareText.setVisibility(GONE);
        welfareContainer.addView(welfareText, rlp2);
        adGrid = new NonScrollGridView(context);
        adGrid.setOverScrollMode(OVER_SCROLL_NEVER);
        adGrid.setVerticalScrollBarEnabled(false);
        adGrid.setVerticalSpacing(getPixelWith750(18));
        adGrid.setHorizontalSpacing(getPixelWith750(12));
        adGrid.setSelector(DrawableUtils.createColorDrawable(0));
        adGrid.setCacheColorHint(0);
        RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlp3.addRule(RelativeLayout.BELOW, welfareIcon.getId());
        rlp3.setMargins(getPixelWith750(16), getPixelWith750(20), getPixelWith750(16), getPixelWith750(30));
        welfareContainer.addView(adGrid, rlp3);

        // Always four columns. The tool and ad grids instead get a column count worked out from
        // how many items they have.
        functionGrid = new NonScrollGridView(context);
        functionGrid.setNumColumns(4);
        functionGrid.setOverScrollMode(OVER_SCROLL_NEVER);
        functionGrid.setVerticalScrollBarEnabled(false);
        functionGrid.setSelector(DrawableUtils.createColorDrawable(0));
        functionGrid.setCacheColorHint(0);
        functionGrid.setBackgroundDrawable(DrawableUtils.createRoundedDrawable(0xffffffff, getPixelWith750(24)));
        functionGrid.setPadding(getPixelWith750(10), getPixelWith750(16), getPixelWith750(10), getPixelWith750(16));
        lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(getPixelWith750(24), getPixelWith750(28), getPixelWith750(24), 0);
        vSub.addView(functionGrid, lp);
        functionGrid.setVisibility(GONE);

        // Focus goes to the scroll view, and it scrolls to the top, so the page opens at its
        // start.
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Pushes fade the current page out while the new one slides in from the right by the view's
     * width. Most show methods use this same pair of animations.
     */
    public final void showView(View view) {
        viewSwitcher.push(view, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    /**
     * A new detail page is built for each card and refreshed before it is pushed.
     */
    public final void showCardDetail(CardInfo coupon) {
        CardDetailView panel = new CardDetailView(getContext(), this);
        panel.setCard(coupon);
        panel.redeemCard();
        viewSwitcher.push(panel, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    /**
     * In landscape the URL opens inside this panel. In portrait, openPage passes it with an empty
     * title to the host as a sub page, or does nothing if there is no host.
     */
    public final void showMessage(String url) {
        if (landscape) showWebPage(url, "");
        else openPage(url, "");
    }

    /**
     * The old panel is destroyed first, so only one web view is alive. An empty title chooses
     * loadUrl; otherwise loadTitledUrl runs with the title and false.
     */
    public final void showWebPage(String url, String title) {
        if (webPanel != null) {
            webPanel.release();
            webPanel = null;
        }
        webPanel = new FloatWebView(getContext(), host);
        webPanelOpen = true;
        if (TextUtils.isEmpty(title)) webPanel.loadUrlWithListener(url, new WebPageCallback(this));
        else webPanel.showTitledPage(url, title, false, new TitledWebPageCallback(this));
        showView(webPanel);
    }

    public final void closeHost() {
        if (host != null) host.dismissPanel();
    }

    @Override
    protected final void initData(Context context) {
        // Relies on initView having already built contentFrame and contentLayout.
        // updateMessageBadge also needs messageButton from there.
        viewSwitcher = new Navigator(contentFrame);
        viewSwitcher.setRootView(contentLayout);
        updateMessageBadge();
        requestData();
    }

    public final void openPage(String url, String title) {
        if (landscape) showWebPage(url, title);
        else if (host != null) host.showSubPage(url, title);
    }

    public final boolean handleBack() {
        boolean result = false;
        View currentChild = viewSwitcher.getCurrentView();
        if (viewSwitcher.canGoBack()) {
            if (currentChild == menuPanel) refreshMessage();
            resetLayout();
            result = true;
        }
        return result;
    }

    public final boolean isSubPageShown() {
        // Decided only by the type of the top page. Settings, menu, home, helper and card detail
        // pages count as not shown.
        View currentChild = viewSwitcher.getCurrentView();
        return currentChild instanceof HeaderView
                || currentChild instanceof com.c3733.sdk.core.ui.coupon.panel.CouponPanelView || currentChild instanceof FloatWebView
                || currentChild instanceof com.c3733.sdk.core.ui.info.TabContainerView || currentChild instanceof com.c3733.sdk.core.ui.info.MessageCenterView
                || currentChild instanceof com.c3733.sdk.core.ui.tool.view.MemberPanelView;
    }

    public final void onEnter() {
    }

    public final void onExit() {
    }

    protected final void showHomePanel() {
        // The home panel is built once and reused each time it is pushed.
        if (homePanel == null) homePanel = new FloatCouponView(getContext(), this);
        viewSwitcher.push(homePanel, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    public final void showMenuPanel() {
        if (menuPanel == null) menuPanel = new FloatMenuView(getContext(), this);
        viewSwitcher.push(menuPanel, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    public final void showMemberPanel() {
        // The member and helper panels slide up from below by the view's height, and the page
        // underneath has no exit animation. Each is given the Navigator itself.
        if (viewSwitcher != null) {
            if (memberPanel == null) memberPanel = new com.c3733.sdk.core.ui.tool.view.MemberPanelView(getContext(), viewSwitcher);
            viewSwitcher.push(memberPanel, null, MissionItem.slideFromBelow(getHeight()));
        }
    }

    public final void showHelperPanel() {
        // While an auto-click plan is running, only a toast appears and no panel opens.
        if (com.c3733.sdk.core.toolbox.autoclick.AutoClickManager.getInstance().isRunning())
            ShadowHookConfig.showToast("挂机助手正在运行中");
        else if (viewSwitcher != null) {
            if (helperPanel == null) helperPanel = new com.c3733.sdk.core.ui.tool.view.HelperPanelView(getContext(), viewSwitcher);
            viewSwitcher.push(helperPanel, null, MissionItem.slideFromBelow(getHeight()));
        }
    }

    public final void showHeaderPanel() {
        // A new HeaderView is made on each call, with the Navigator so its back arrow can pop it.
        HeaderView panel = new HeaderView(getContext(), viewSwitcher);
        viewSwitcher.push(panel, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    public final void showPermissionGuide() {
        viewSwitcher.push(new PermissionGuideView(getContext(), viewSwitcher), MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    public final void refreshMessage() {
        // Reloads the VIP panel's data and checks the token again for the message button. Runs on
        // attach and whenever the menu panel is left by a back press.
        vipRightsView.refreshData();

        updateMessageBadge();
    }

    public final void resetLayout() {
        // Pops with a slide to the right while the page below fades in. Example: root, then web
        // page, then back. The pop makes contentLayout current, and webPanelOpen is true, so
        // host.loadData runs once and the flag is cleared. If the web page sat above another
        // sub-page, loadData waits until a later pop reaches the root.
        viewSwitcher.pop(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
        if (webPanelOpen && contentLayout == viewSwitcher.getCurrentView()) {
            host.loadData();
            webPanelOpen = false;
        }
    }

    public final void releasePanels() {
        // Only the menu and web panels are freed. The settings, helper, member and home panels
        // stay cached.
        if (menuPanel != null) menuPanel.release();
        menuPanel = null;
        if (webPanel != null) {
            webPanel.release();
            webPanel = null;
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        // The VIP data and badge are refreshed each time the view is attached, before the
        // superclass handles the attach.
        refreshMessage();
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(final View v) {
        if (v == messageButton) {
            // A new message center is built each time. Its MenuRefreshListener asks for fresh data
            // when it closes.
            com.c3733.sdk.core.ui.info.MessageCenterView messages = new com.c3733.sdk.core.ui.info.MessageCenterView(getContext(), this, new MenuRefreshListener(this));
            viewSwitcher.push(messages, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
        } else if (v == settingButton) {
            if (settingsPanel == null)
                settingsPanel = new com.c3733.sdk.core.ui.recharge.RechargeView(getContext(), viewSwitcher, host);
            showView(settingsPanel);
        } else if (v == welfareText) {
            // Tapping the welfare link does nothing until a welfare action has been received.
            if (welfareAction != null) com.c3733.sdk.core.helper.Navigator.openAction(getContext(), welfareAction, true);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // On detach the page stack is cleared and the web view destroyed. Cached panels other than
        // the web panel keep their references.
        if (viewSwitcher != null) viewSwitcher.clear();

        if (webPanel != null) {
            webPanel.release();
            webPanel = null;
        }
        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back-key down events are handled. The menu panel or a web page gets the first
        // chance to use the press; otherwise the same pop as in handleBack runs. False is returned
        // at the root or for any other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            View currentChild = viewSwitcher.getCurrentView();

            boolean consumed = false;
            if (menuPanel != null && currentChild == menuPanel)
                consumed = menuPanel.onKeyDown(keyCode, event);
            else if (currentChild != null && currentChild instanceof FloatWebView)
                consumed = currentChild.onKeyDown(keyCode, event);

            if (consumed) return true;

            if (viewSwitcher.canGoBack()) {
                if (currentChild == menuPanel) refreshMessage();

                resetLayout();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Each time the window gains focus, both data sets are requested again. A non-null
        // vipRightsView shows initView has run.
        if (hasWindowFocus && vipRightsView != null) {
            requestData();
        }
    }

    public final void exitMenu() {
        // The host panel is dismissed and AuthState set inactive straight away, while ExitTask
        // runs 500 ms later on the main thread.
        if (host != null) host.dismissPanel();
        AuthState.setActive(false);
        new Handler(Looper.getMainLooper()).postDelayed(new ExitTask(this), 500);
    }

    public final FloatView getHost() {
        return host;
    }

    @Override
    public final void openUrl(String url, String title) {
        openPage(url, title);
    }

    @Override
    public final void prepareBack() {
        refreshMessage();
    }

    @Override
    public final void navigateBack() {
        resetLayout();
    }

    @Override
    public final void openPageVertical(String url, String title) {
        if (host != null) host.showSubPage(url, title);
    }

    @Override
    public final void openPageHorizontal(String url, String title) {
        showWebPage(url, title);
    }

    @Override
    public final void onUserClick() {
        onClick(settingButton);
    }

    @Override
    public final void onWithdrawClick() {
        showMenuPanel();
    }

    @Override
    public final void onAccountActionConfirmed() {
        exitMenu();
    }

    @Override
    public final void openVipPage() {
        showMemberPanel();
    }

    /**
     * The speed page, offered only on devices where the speed tool works.
     */
    @Override
    public final void openPrivilegePage() {
        if (host != null) host.getRewardView();
    }

    @Override
    public final void openAutoConnect() {
        showPermissionGuide();
    }

    @Override
    public final FloatView getPanel() {
        return host;
    }
}
