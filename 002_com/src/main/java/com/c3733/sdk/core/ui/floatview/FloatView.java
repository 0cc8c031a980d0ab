/*
 * Floating menu panel shown inside a DialogWrapper. A RelativeLayout at the bottom holds a cutout
 * mask, a tab bar and a content area (menuBar) whose PageHost swaps between pages built lazily,
 * and a separate full-size container with its own PageHost shows web sub-pages above it. The
 * landscape flag picks the layout: in landscape a left-hand panel getPixelWith750(830) wide with a
 * vertical tab bar, in portrait a full-width panel of panelHeight with a horizontal bar. showPanel
 * creates the dialog once, animates in and loads account data; hidePanel and hideSubPage animate
 * out and leave the teardown to the animation listeners, and the shared animating flag blocks
 * overlapping closes.
 */
package com.c3733.sdk.core.ui.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.base.PageHost;
import com.c3733.sdk.core.base.PageRouter;
import com.c3733.sdk.core.base.SlidePanel;
import com.c3733.sdk.core.bean.SessionManager;
import com.c3733.sdk.core.bean.TabData;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.FloatStateHelper;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.CutoutUtils;
import com.c3733.sdk.core.helper.lifecycle.LifecycleCallbacks;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.speed.ListPageView;
import com.c3733.sdk.core.ui.floatview.view.CloseListener;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView3;
import com.c3733.sdk.core.ui.floatview.view.FloatTabView;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.login.Host;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.ui.speed.SpeedView;
import com.c3733.sdk.core.widget.TabBar;
import com.c3733.sdk.core.widget.dialog.DialogWrapper;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ResourceAsColor")
public final class FloatView extends BaseView2 implements OnKeyListener, PageRouter {
    /**
     * Landscape panel width before scaling; relayout passes it through getPixelWith750, while
     * initViews uses the literal 830.
     */
    private final int basePanelWidth = 830;

    /**
     * Home URL with hideBack=1 added by the constructor; showHelpPage falls back to it when given
     * an empty URL.
     */
    private String defaultUrl;

    /**
     * Created on the first showPanel and set back to null only by reset; hidePanel and hideSubPage
     * do nothing while it is null.
     */
    DialogWrapper dialog;
    /**
     * Listener given by setDismissListener; showPanel applies it to the dialog again on each show.
     */
    private OnDismissListener dismissListener;
    private final OnDismissListener defaultDismissListener = new FloatDismissListener(this);
    private boolean isNotched;

    private TabBar tabSwitcher;
    private FloatWebView subPage;
    private FloatWebView helpPage;
    /**
     * Web page that both close animation listeners and reset release and clear.
     */
    FloatWebView pendingPage;
    FloatWebView webPage;
    ListPageView contentPage;

    private FloatTabsView giftView;
    FloatMenuView3 minePage;
    private RechargeView optionPage;

    private SpeedView rewardPage;

    //福利
    private FloatTabView welfarePage;

    /**
     * Root of the panel, aligned to the bottom of this view; all show and hide animations of the
     * panel run on it.
     */
    RelativeLayout contentLayout;
    private SlidePanel menuBar;

    private LinearLayout subPageContainer;
    /**
     * Shows the sub-page inside subPageContainer, apart from pageHost, which shows the tab pages
     * inside menuBar.
     */
    private PageHost subPageHost;
    PageHost pageHost;

    /**
     * Screen height minus the status bar, set once in initViews; hideSubPage slides the sub-page
     * down by this distance.
     */
    private int contentHeight;
    /**
     * Pixels in landscape, MATCH_PARENT in portrait; showPanel and hidePanel read the width back
     * from contentLayout's layout params rather than from here.
     */
    int panelWidth;
    int panelHeight;

    private View maskView;
    /**
     * Width of the black mask beside the tab bar in landscape, from updateLeftWidth; with a cutout
     * it is also the sub-page container's top margin.
     */
    private int leftWidth = 0;

    private List<TabData> tabItems;
    /**
     * Stack of pages that open left behind; goBack pops the last one, and an empty stack sends
     * back to the mine page.
     */
    private final List<View> routedPages = new ArrayList<>();

    private LifecycleCallbacks lifecycleCallbacks;

    /**
     * Set true in initViews; RefreshLayoutRunnable re-lays out the panel only while it is true.
     */
    boolean visible = true;
    /**
     * Set by each animation listener while its animation runs; while it is true, hidePanel and
     * hideSubPage start nothing, so a second close cannot overlap the first.
     */
    boolean animating = false;
    /**
     * Lets onWindowFocusChanged skip the first focus change it sees.
     */
    private boolean firstFocus = true;

    private BroadcastReceiver refreshReceiver = new ClosePanelReceiver(this);

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is consumed; the matching ACTION_UP and every other key
        // return false and go on to the dialog.
        int action = event.getAction();
        boolean processed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                // Back is handled in this order: web history of the open sub-page, then closing
                // the sub-page, then the current tab page's own onKeyDown, then closing the whole
                // panel.
                if (subPageContainer != null && subPageContainer.getVisibility() == VISIBLE) {
                    if (subPage != null && subPage.getWebView() != null
                            && subPage.getWebView().canGoBack()) {
                        subPage.getWebView().goBack();
                    } else {
                        hideSubPage();
                    }
                } else {
                    View currentPage = pageHost.getCurrentView();
                    // A page whose onKeyDown returns true keeps the panel open.
                    if (currentPage == null || !currentPage.onKeyDown(keyCode, event)) {
                        hidePanel();
                    }
                }
                processed = true;
            }
        }
        return processed;
    }

    @Override
    public final void onClick(View view) {
        // Only clicks on this view itself count; menuBar also reports its clicks here but fails
        // the view == this check. isFastClick drops rapid repeats, and an open sub-page closes
        // before the panel does.
        if (!isFastClick() && view == this) {
            if (subPageContainer.getVisibility() == VISIBLE) {
                hideSubPage();
            } else {
                hidePanel();
            }
        }
    }

    /**
     * Releases the sub-page at once, without animation, and hides its container; with no sub-page
     * it only hides the container, so showSubPageWithCallback and hidePanel call it
     * unconditionally.
     */
    final void closeSubPage() {
        if (subPage != null) {
            subPage.release();
            subPage = null;
        }
        subPageContainer.setVisibility(GONE);
    }

    /**
     * Re-applies the orientation-dependent sizes and layout rules that initViews first set, to the
     * same views; it runs on every showPanel after the first and after a configuration change.
     */
    final void relayout() {
        updateCornerRadius();
        updateLeftWidth();
        updateHeight();

        int panelHeightSpec;
        if (landscape) {
            panelHeightSpec = LayoutParams.MATCH_PARENT;
            panelWidth = getPixelWith750(basePanelWidth);
            // Rotating to landscape hides the sub-page container.
            subPageContainer.setVisibility(GONE);
        } else {
            panelHeightSpec = panelHeight;
            panelWidth = LayoutParams.MATCH_PARENT;
        }
        contentLayout.getLayoutParams().width = panelWidth;
        contentLayout.getLayoutParams().height = panelHeightSpec;

        RelativeLayout.LayoutParams maskLP;
        if (landscape) {
            maskLP = new RelativeLayout.LayoutParams(leftWidth, LayoutParams.MATCH_PARENT);
            maskLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            // In portrait the mask is 0 by 0 and takes no space.
            maskLP = new RelativeLayout.LayoutParams(0, 0);
            maskLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        maskView.setLayoutParams(maskLP);
        // Ids come from hashCode so the RIGHT_OF and ABOVE rules can point at siblings; the chain
        // runs mask, then tab bar, then menuBar.
        maskView.setId(maskView.hashCode());
        updateMaskVisibility();

        RelativeLayout.LayoutParams tabbarLP = new RelativeLayout.LayoutParams(
                landscape ? getPixelWith750(97) : LayoutParams.MATCH_PARENT,
                landscape ? LayoutParams.MATCH_PARENT : getPixelWith750(97));
        if (landscape) {
            tabbarLP.addRule(RelativeLayout.RIGHT_OF, maskView.getId());
            tabSwitcher.setVerticalLayout();
        } else {
            tabbarLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tabSwitcher.setHorizontalLayout();
        }
        tabSwitcher.setId(tabSwitcher.hashCode());
        tabSwitcher.setLayoutParams(tabbarLP);

        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (landscape) {
            contentLP.addRule(RelativeLayout.RIGHT_OF, tabSwitcher.getId());
        } else {
            contentLP.addRule(RelativeLayout.ABOVE, tabSwitcher.getId());
        }
        menuBar.setId(menuBar.hashCode());
        menuBar.setLayoutParams(contentLP);

        requestLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posted instead of run at once, so the layout is redone on a later pass of the message
        // loop; RefreshLayoutRunnable reads the orientation then and skips when the activity is
        // finishing or its window is hidden.
        post(new RefreshLayoutRunnable(this));
    }

    private void updateHeight() {
        // Three fifths of the screen height plus the scaled 97 units; multiplying before dividing
        // keeps the integer result exact, e.g. a 2000-pixel screen gives 1200 plus
        // getPixelWith750(97).
        panelHeight = DimenUtils.getScreenHeight() * 3 / 5 + getPixelWith750(60 + 37);
    }

    private void updateLeftWidth() {
        isNotched = CutoutUtils.hasCutout();
        int notchHeight = CutoutUtils.getCutoutHeight();
        // The mask width is the cutout height, or the scaled 60 without one; any value above the
        // scaled 70 is cut to the scaled 65, while a value between 65 and 70 stays unchanged.
        leftWidth = (notchHeight == 0) ? getPixelWith750(60) : notchHeight;
        if (leftWidth > getPixelWith750(70)) {
            leftWidth = getPixelWith750(65);
        }
    }

    /**
     * The black mask shows only in landscape on a device with a cutout.
     */
    private void updateMaskVisibility() {
        if (isNotched) {
            if (landscape) {
                maskView.setVisibility(VISIBLE);
            } else {
                maskView.setVisibility(GONE);
            }
        } else {
            maskView.setVisibility(GONE);
        }
    }

    /**
     * Corners are rounded only in portrait, with radius 30 / 1.5 = 20.
     */
    private void updateCornerRadius() {
        if (landscape) {
            menuBar.setCornerRadius(0);
        } else {
            menuBar.setCornerRadius(30 / 1.5f);
        }
    }

    @Override
    protected final void initListeners() {
        setOnClickListener(this);
        tabSwitcher.disableReselect(false);
        tabSwitcher.setOnTabSelectedListener(new FloatMenuListener(this));
    }

    public void dismissPanel() {
        hidePanel();
    }

    public final void selectTab(int tabConstants) {
        // Shows the gift page first, which builds giftView on first use, so selectTab has a view
        // to act on.
        showGiftView();
        giftView.selectTab(tabConstants);
    }

    /**
     * Builds the view tree once: contentLayout at the bottom, then inside it the mask, the tab bar
     * beside or below it and menuBar filling the rest; the sub-page container is added to this
     * view directly, so it covers the panel.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected final void initViews(Context context) {
        visible = true;
        updateLeftWidth();

        contentLayout = new RelativeLayout(context);
        contentLayout.setId(contentLayout.hashCode());
        contentLayout.setBackgroundColor(Color.TRANSPARENT);

        updateHeight();
        // Fixed at first build; relayout does not recompute it on rotation.
        contentHeight = DimenUtils.getScreenHeight() - DimenUtils.getStatusBarHeight(context);

        int panelHeightSpec;
        if (landscape) {
            panelHeightSpec = LayoutParams.MATCH_PARENT;
            panelWidth = getPixelWith750(830);
        } else {
            panelHeightSpec = panelHeight;
            panelWidth = LayoutParams.MATCH_PARENT;
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(panelWidth, panelHeightSpec);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(contentLayout, lp);

        menuBar = new TouchDragLayout(this, context);
        menuBar.setId(menuBar.hashCode());
        menuBar.setOnClickListener(this);
        menuBar.setBackgroundColor(Color.WHITE);

        maskView = new View(context);
        maskView.setId(maskView.hashCode());
        maskView.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams maskLP;
        if (landscape) {
            maskLP = new RelativeLayout.LayoutParams(leftWidth, LayoutParams.MATCH_PARENT);
            maskLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            maskLP = new RelativeLayout.LayoutParams(0, 0);
            maskLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        contentLayout.addView(maskView, maskLP);
        updateMaskVisibility();

        tabSwitcher = new TabBar(context);
        tabSwitcher.setId(tabSwitcher.hashCode());
        if (landscape) {
            tabSwitcher.setVerticalLayout();
        } else {
            tabSwitcher.setHorizontalLayout();
        }
        tabSwitcher.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams tabbarLP = new RelativeLayout.LayoutParams(
                landscape ? getPixelWith750(97) : LayoutParams.MATCH_PARENT,
                landscape ? LayoutParams.MATCH_PARENT : getPixelWith750(97));
        if (landscape) {
            tabbarLP.addRule(RelativeLayout.RIGHT_OF, maskView.getId());
        } else {
            tabbarLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        contentLayout.addView(tabSwitcher, tabbarLP);

        RelativeLayout.LayoutParams contentLP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (landscape) {
            contentLP.addRule(RelativeLayout.RIGHT_OF, tabSwitcher.getId());
        } else {
            contentLP.addRule(RelativeLayout.ABOVE, tabSwitcher.getId());
        }
        contentLayout.addView(menuBar, contentLP);

        subPageContainer = new LinearLayout(context);
        subPageContainer.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams pageLP = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // With a cutout the sub-page starts leftWidth below the top.
        if (isNotched) {
            pageLP.topMargin = leftWidth;
        }
        addView(subPageContainer, pageLP);
        subPageHost = new PageHost(subPageContainer);
        subPageContainer.setVisibility(GONE);

        updateCornerRadius();

        // The callbacks are unregistered in onDetachedFromWindow.
        Activity activity = GameSDK.defaultSDK().getActivityContext();
        // Registering here leaves lifecycleCallbacks set, so the null check in onAttachedToWindow
        // skips a second registration.
        activity.getApplication()
                .registerActivityLifecycleCallbacks(lifecycleCallbacks = new FloatLifecycleListener(this));
    }

    /**
     * Needs the dialog that showPanel creates, since the listener is set on it at once; the
     * listener is also kept so each later showPanel applies it again.
     */
    public final void setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
        dialog.setOnDismissListener(listener);
    }

    /**
     * An empty targetUrl falls back to defaultUrl. The help page is built on first use and loads
     * url if it is not empty; each call then passes url to loadUrlIfChanged and selects tab 4098,
     * the tab initData labels savingCard.
     */
    public final void showHelpPage(String targetUrl) {
        String url = TextUtils.isEmpty(targetUrl) ? defaultUrl : targetUrl;
        if (helpPage == null) {
            helpPage = new FloatWebView(getContext(), this);
            if (!TextUtils.isEmpty(url)) {
                helpPage.loadUrl(url);
            }
        }
        if (tabSwitcher.getSelectedId() != 4098) {
            tabSwitcher.setSelectedId(4098);
        }
        helpPage.loadUrlIfChanged(url);
        pageHost.showPage(helpPage);
    }

    public final void showSubPage(String pageUrl, String title) {
        showSubPageWithCallback(pageUrl, title, null);
    }

    /**
     * closeSubPage runs first, so at most one sub-page exists. An empty title loads the URL with
     * FirstCloseCallback, otherwise showTitledPage is used with SecondCloseCallback; both hide the
     * sub-page with animation before calling callback, which may be null.
     */
    public final void showSubPageWithCallback(String pageUrl, String title, CloseListener callback) {
        closeSubPage();

        subPageContainer.setVisibility(VISIBLE);
        subPage = new FloatWebView(getContext(), this);

        if (TextUtils.isEmpty(title)) {
            CloseListener listener = new FirstCloseCallback(this, callback);
            subPage.loadUrlWithListener(pageUrl, listener);
        } else {
            CloseListener listener = new SecondCloseCallback(this, callback);
            subPage.showTitledPage(pageUrl, title, false, listener);
        }

        subPageHost.showPage(subPage);
    }

    @Override
    protected final void initData(Context context) {
        // Wraps menuBar, so menuBar must already exist when this runs.
        pageHost = new PageHost(menuBar);

        tabItems = new ArrayList<>();
        // Tab order is mine (4104), gift (4099), savingCard (4098), welfare (4100); the show
        // methods select their page's tab by these ids.
        tabItems.add(new TabData(4104, LocaleStrings.mine, "ic_mine_normal", "ic_mine_selected", getPixelWith750(52), getPixelWith750(52)));
        tabItems.add(new TabData(4099, LocaleStrings.gift, "ic_gift_normal", "ic_gift_selected", getPixelWith750(52), getPixelWith750(52)));
        tabItems.add(new TabData(4098, LocaleStrings.savingCard, "ic_money_save_card_normal", "ic_money_save_card_selected", getPixelWith750(52), getPixelWith750(52)));
        tabItems.add(new TabData(4100, LocaleStrings.welfare, "ic_welfare_normal", "ic_welfare_selected", getPixelWith750(52), getPixelWith750(52)));

        tabSwitcher.setTabs(tabItems);
        tabSwitcher.selectFirstTab(0);
    }

    /**
     * Pages that route inside the panel (the speed page and its tips) are shown in the page host;
     * going back returns to the page that opened them, or to the mine page.
     */
    @Override
    public final void open(View page, Animation exit, Animation enter) {
        View current = pageHost.getCurrentView();
        // Re-opening the page already shown pushes nothing; only the page being left gets the exit
        // animation.
        if (current != null && current != page) {
            routedPages.add(current);
            if (exit != null) {
                current.startAnimation(exit);
            }
        }
        pageHost.showPage(page);
        if (enter != null) {
            page.startAnimation(enter);
        }
    }

    @Override
    public final void goBack(Animation exit, Animation enter) {
        // With an empty stack, back goes to the mine page and neither animation is applied.
        if (routedPages.isEmpty()) {
            getMineView();
            return;
        }
        View previous = routedPages.remove(routedPages.size() - 1);
        pageHost.showPage(previous);
        if (enter != null) {
            previous.startAnimation(enter);
        }
    }

    /**
     * True while the panel is laid out as the left-hand landscape panel.
     */
    final boolean isHorizontal() {
        return landscape;
    }

    /**
     * Only changes the flag; relayout must follow for the views to match, as RefreshLayoutRunnable
     * does.
     */
    final void setHorizontal(boolean horizontal) {
        landscape = horizontal;
    }

    final void showLoginRegisterDialog() {
        // The panel starts its animated close, then the login Host shows on top.
        hidePanel();
        new Host(getContext()).show();
    }

    public final DialogWrapper getDialog() {
        return dialog;
    }

    /**
     * Each tab page follows one pattern: build the page once, select its tab id only when it is
     * not already selected, then show it in pageHost. Mine, gift and welfare pages are dropped
     * again by onDetachedFromWindow and reset.
     */
    public final FloatMenuView3 getMineView() {
        if (minePage == null) {
            minePage = new FloatMenuView3(getContext(), this);
        }
        if (tabSwitcher.getSelectedId() != 4104) {
            tabSwitcher.setSelectedId(4104);
        }
        pageHost.showPage(minePage);
        return minePage;
    }

    public final void showGiftView() {
        if (giftView == null) {
            giftView = new FloatTabsView(getContext(), this);
        }
        if (tabSwitcher.getSelectedId() != 4099) {
            tabSwitcher.setSelectedId(4099);
        }
        pageHost.showPage(giftView);
    }

    public final void showFirstTab() {
        // Gift page, inner tab 0; showSecondTab picks inner tab 1.
        showGiftView();
        giftView.selectTab(0);
    }

    public final void showSecondTab() {
        showGiftView();
        giftView.selectTab(1);
    }

    public final void showWelfareView() {
        if (welfarePage == null) {
            welfarePage = new FloatTabView(getContext(), this);
        }
        if (tabSwitcher.getSelectedId() != 4100) {
            tabSwitcher.setSelectedId(4100);
        }
        pageHost.showPage(welfarePage);
    }

    public final void showWelfareTitled() {
        showWelfareView();
        welfarePage.selectTabByTitle(LocaleStrings.welfare);
    }

    public final void reloadHelp() {
        showHelpPage(defaultUrl);
    }

    public final SpeedView getRewardView() {
        if (rewardPage == null) {
            rewardPage = new SpeedView(getContext(), this);
        }
        if (tabSwitcher.getSelectedId() != 4102) {
            tabSwitcher.setSelectedId(4102);
        }
        pageHost.showPage(rewardPage);
        return rewardPage;
    }

    public final RechargeView getOptionView() {
        if (optionPage == null) {
            optionPage = new RechargeView(getContext(), this);
        }
        if (tabSwitcher.getSelectedId() != 4097) {
            tabSwitcher.setSelectedId(4097);
        }
        pageHost.showPage(optionPage);
        return optionPage;
    }

    // Shows the web page, creating it on first use; the tab selection is left as it is.
    final void showWebPage() {
        if (webPage == null) {
            webPage = new FloatWebView(getContext(), this);
            // The URL is read only when the page is first built; later calls show the same page
            // without reloading.
            if (!TextUtils.isEmpty(AccountHelper.getPageUrl())) {
                webPage.loadUrl(AccountHelper.getPageUrl());
            }
        }
        pageHost.showPage(webPage);
    }

    // Shows the content page, creating it on first use; the tab selection is left as it is.
    final void showContentPage() {
        if (contentPage == null) {
            contentPage = new ListPageView(getContext(), this);
        }
        pageHost.showPage(contentPage);
    }

    public final void showPanel() {
        contentLayout.setAlpha(1.0f);
        // The dialog is built on the first show only, with its window animations off; the slide
        // and fade on contentLayout are the entrance effect.
        boolean firstShow = (dialog == null);

        if (firstShow) {
            dialog = new DialogWrapper(getContext(), false, this);
            dialog.setWindowAnimations(0);
        }
        dialog.showContentView(this, Gravity.BOTTOM);
        // A first show opens the mine page; later shows run relayout for a possibly changed
        // orientation and rebuild the mine page if detaching dropped it.
        if (firstShow) {
            getMineView();
        } else {
            relayout();
            // Closing dropped the mine, gift and welfare pages (onDetachedFromWindow).
            if (minePage == null) getMineView();
        }

        contentLayout.clearAnimation();
        AnimationSet set = new AnimationSet(true);
        // Landscape slides in from the left by the panel's current width, portrait from below by
        // panelHeight; both fade in at the same time.
        if (landscape) {
            set.addAnimation(MissionItem.slideFromLeft(contentLayout.getLayoutParams().width));
        } else {
            set.addAnimation(MissionItem.slideFromBelow(panelHeight));
        }
        set.addAnimation(MissionItem.fadeIn());
        contentLayout.startAnimation(set);

        // Logged out, a loading dialog shows while the account is fetched with FloatLoadCallback;
        // logged in, loadData refreshes it with FloatRefreshCallback.
        if (!SessionManager.getInstance().loggedIn) {
            LoadingDialog.show();
            AccountApi.fetchAccount(getContext(), new FloatLoadCallback(this));
        } else {
            loadData();
        }

        // The listener is applied again on each show, so the latest one from setDismissListener is
        // in effect, null included.
        dialog.setOnDismissListener(dismissListener);
    }

    public final void hidePanelNow() {
        hidePanel();
    }

    /**
     * Does nothing while an animation runs or before the first showPanel. The sub-page is dropped
     * at once, then contentLayout slides out and fades, and the listener dismisses the dialog only
     * at animation end, so the dialog stays showing until then.
     */
    public final void hidePanel() {
        if (!animating) {
            if (dialog != null) {
                AnimationSet set = new AnimationSet(true);
                closeSubPage();
                if (landscape) {
                    set.addAnimation(MissionItem.slideLeft(contentLayout.getLayoutParams().width));
                    set.addAnimation(MissionItem.fadeOut());
                    set.setAnimationListener(new CloseAnimationListener(this));
                    contentLayout.startAnimation(set);
                } else {
                    set.addAnimation(MissionItem.slideDown(panelHeight));
                    set.addAnimation(MissionItem.fadeOut());
                    set.setAnimationListener(new DismissAnimationListener(this));
                    contentLayout.startAnimation(set);
                }
            }
        }
    }

    public final void hideSubPage() {
        // Returns early when no sub-page shows, so it never animates a hidden container.
        if (subPageContainer.getVisibility() == GONE) return;

        if (!animating && dialog != null) {
            AnimationSet set = new AnimationSet(true);
            // Slides down by contentHeight and fades; CollapseAnimationListener then calls
            // closeSubPage. loadData starts right away, not at animation end.
            set.addAnimation(MissionItem.slideDown(contentHeight));
            set.addAnimation(MissionItem.fadeOut());
            set.setAnimationListener(new CollapseAnimationListener(this));
            subPageContainer.startAnimation(set);
            loadData();
        }
    }

    public final void loadData() {
        // Starts a new account fetch with FloatRefreshCallback; it runs on each logged-in show and
        // each sub-page hide.
        AccountApi.fetchAccount(getContext(), new FloatRefreshCallback(this));
    }

    @Override
    protected final void onAttachedToWindow() {
        // Registered before the super call and unregistered in onDetachedFromWindow, so the
        // receiver is live only while this view is attached.
        LightBroadcastManager.getInstance().registerReceiver(refreshReceiver,
                new IntentFilter("c_f_c"));
        super.onAttachedToWindow();
        isNotched = CutoutUtils.hasCutout();
        Activity activity = GameSDK.defaultSDK().getActivityContext();
        // Registers lifecycle callbacks only when none are held, which covers a re-attach after
        // onDetachedFromWindow cleared them.
        if (lifecycleCallbacks == null && activity != null && activity.getApplication() != null) {
            activity.getApplication()
                    .registerActivityLifecycleCallbacks(lifecycleCallbacks = new FloatLifecycleListener(this));
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        if (refreshReceiver != null) {
            LightBroadcastManager.getInstance().unregisterReceiver(refreshReceiver);
        }
        Activity activity = GameSDK.defaultSDK().getActivityContext();
        if (activity != null && activity.getApplication() != null && lifecycleCallbacks != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        super.onDetachedFromWindow();
        closeSubPage();
        // Their own detach emptied the page stacks of these pages: they are dropped as reset() drops
        // them, so the next showPanel builds them anew with fresh data.
        if (minePage != null) {
            minePage.releasePanels();
        }
        // Each dropped page is also removed from menuBar before the references are cleared.
        for (View page : new View[] {minePage, giftView, welfarePage}) {
            if (page != null) menuBar.removeView(page);
        }
        minePage = null;
        giftView = null;
        welfarePage = null;
    }

    /**
     * Besides what onDetachedFromWindow drops, this also releases the pending page and discards
     * the dialog, so the next showPanel counts as a first show and builds a new dialog and mine
     * page.
     */
    public final void reset() {
        if (minePage != null) {
            minePage.releasePanels();
        }
        minePage = null;
        giftView = null;
        welfarePage = null;
        if (pendingPage != null) {
            pendingPage.release();
            pendingPage = null;
        }

        closeSubPage();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    public FloatView(Context context) {
        super(context);
        // defaultUrl is fixed here; a later change of the home URL reaches the help page only
        // through showHelpPage's argument.
        String url = AccountHelper.getHomeUrl();
        // Adds hideBack=1 unless present: "a?x=1#f" becomes "a?x=1&hideBack=1#f", and "a" becomes
        // "a?hideBack=1", and "a#/p?x=1" becomes "a?hideBack=1#/p?x=1". replace inserts before
        // every '#'.
        if (!TextUtils.isEmpty(url) && !url.contains("hideBack=1")) {
            // A '?' counts as the query only when no '#' comes before it; a '?' after '#' belongs
            // to the fragment, so that case takes the else branch.
            if (url.contains("?") && !(url.contains("#") && url.indexOf("#") < url.indexOf("?"))) {
                if (url.contains("#")) {
                    url = url.replace("#", "&" + "hideBack=1" + "#");
                } else {
                    url += "&hideBack=1";
                }
            } else {
                if (url.contains("#")) {
                    url = url.replace("#", "?" + "hideBack=1" + "#");
                } else {
                    url += "?hideBack=1";
                }
            }
        }
        defaultUrl = url;
    }

    public static void notifyFloatClosed() {
        // Syncs FloatStateHelper, then sends the broadcast that the receiver registered in
        // onAttachedToWindow answers by dismissing the dialog.
        FloatStateHelper.getInstance().sync();
        LightBroadcastManager.getInstance().sendBroadcast(new Intent("c_f_c"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Regaining focus, except on the first change seen, passes onWindowFocusChanged(true) on
        // to the context, which must be an Activity or the cast throws ClassCastException.
        if (!firstFocus && hasFocus) {
            Activity activity = (Activity) getContext();
            activity.onWindowFocusChanged(true);
        }
        firstFocus = false;
        super.onWindowFocusChanged(hasFocus);
    }
}
