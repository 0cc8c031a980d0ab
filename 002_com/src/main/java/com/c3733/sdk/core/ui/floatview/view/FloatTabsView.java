/*
 * Tabbed panel for the floating menu: equal-width tab labels with a sliding indicator above a
 * paged area. The pages are a gift panel, a coupon panel and, only when AuthState enables it, a
 * third PopupView page. initViews must run before initData and initListeners, since both use the
 * viewPager it creates, and the show methods need the Navigator made in initData. Detail screens
 * are pushed onto that Navigator above the tab content and are popped by back presses or by the
 * callback classes handed to the web views. On phones some web pages go to the FloatView instead.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.net.AccountHelper;
import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.carddetail.CardDetailView;
import com.c3733.sdk.core.ui.coupon.panel.CouponDetailView;
import com.c3733.sdk.core.ui.coupon.panel.CouponListView;
import com.c3733.sdk.core.ui.coupon.panel.CouponPanel;
import com.c3733.sdk.core.ui.coupon.panel.CouponPanelView;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.gift.GiftBarView;
import com.c3733.sdk.core.ui.gift.GiftPanelView;
import com.c3733.sdk.core.ui.popup2.PopupView;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.ui.Navigator;

@SuppressLint("ResourceAsColor")
public final class FloatTabsView extends BaseView2 implements KeyHandler, ViewPager.OnPageChangeListener, FloatMenuView2 {

    /**
     * Package-visible like the next three fields; each label carries its index as tag so onClick
     * can select its page.
     */
    TextView[] tabs;
    View indicator;
    ViewPager viewPager;
    /**
     * Package-visible so the callback classes here can check canPop and call resetView; null until
     * initData runs.
     */
    Navigator viewStack;
    private FrameLayout container;
    private LinearLayout contentLayout;
    /**
     * May be null; only the phone paths check it, and the pages and web views receive it as is.
     */
    private FloatView callback;
    private GiftPanelView firstPage;
    private CouponPanel secondPage;
    private PopupView thirdPage;
    /**
     * Shared by showAlert and the tablet path of showPopup; each releases whatever web view is
     * already held here before creating its own.
     */
    private FloatWebView popup;
    private WebPanelView menuPopup;

    public FloatTabsView(Context context, FloatView callback) {
        super(context, callback);
        this.callback = callback;
    }

    /** The panel is needed by the pages initData builds, which runs inside the base constructor. */
    @Override
    protected void bindTarget(Object[] targets) {
        callback = (FloatView) targets[0];
    }

    private void refreshLayoutDelayed() {
        // Posts FloatTabsLayoutTask 100 ms later on the indicator's queue; initData calls this
        // once and onConfigurationChanged calls it again.
        indicator.postDelayed(new FloatTabsLayoutTask(this), 100);
    }

    @Override
    protected final void initListeners() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Tabs share one width, so tab n is centred at tabWidth*n + tabWidth/2. Subtracting 16
        // (half the 32-unit indicator) centres the bar, and tabWidth*positionOffset slides it
        // while swiping. With tabWidth 240 and 16 units taken as 16 px, position 1 and offset 0.5
        // give 360 - 16 + 120 = 464.
        int tabWidth = tabs[0].getWidth();
        int pos0 = tabWidth * position + tabWidth / 2;
        int pos1 = pos0 - getPixelWith750(16);
        float offset1 = pos1 + tabWidth * positionOffset;
        indicator.setTranslationX(offset1);
    }

    public final void showPopup(int catId, String catName, String articleId) {
        isTablet = DimenUtils.isTablet();
        // Shown inside this panel, otherwise handed over to the float view
        if (isTablet) {
            if (popup != null) {
                popup.release();
                popup = null;
            }
            // Only this tablet path uses catId, catName and articleId; the phone path passes just
            // the page URL and an empty title.
            popup = new FloatWebView(getContext(), callback, catId, catName, articleId);
            // RefreshActionCallback pops the stack when the page reports its action.
            popup.loadUrlWithListener(AccountHelper.getPageUrl(), new RefreshActionCallback(this));
            viewStack.push(popup, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
        } else {
            if (callback != null) {
                callback.showSubPage(AccountHelper.getPageUrl(), "");
            }
        }
    }

    @Override
    protected final void initViews(Context context) {
        container = new FrameLayout(context);
        addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Not added to a parent here; initData passes it to viewStack.setRoot, so the tabs depend
        // on initData running.
        contentLayout = new LinearLayout(context);
        setBackgroundColor(0xFFF2F2F2);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout tabGroup = new RelativeLayout(context);
        tabGroup.setBackgroundColor(Color.WHITE);
        contentLayout.addView(tabGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixelWith750(88)));

        String[] titles = new String[]{LocaleStrings.gameGifts, LocaleStrings.voucher, LocaleStrings.hotActivities};
        // initData reads the same flag to choose two or three pages, so tab count and page count
        // match only while the flag stays unchanged between the two calls.
        if (!AuthState.getInstance().thirdTabEnabled) {
            titles = new String[]{LocaleStrings.gameGifts, LocaleStrings.voucher};
        }
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabGroup.addView(tabLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(context);
            tab.setTag(i);
            tab.setTextColor(0xFF60666C);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(32));
            tab.setText(titles[i]);
            tab.setOnClickListener(this);
            tab.setPadding(0,getPixelWith750(8),0,0);
            // Zero width with weight 1 gives every tab the same width, which lets onPageScrolled read
            // only tabs[0].
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            tabParams.weight = 1;
            tabs[i] = tab;
            tabLayout.addView(tab, tabParams);
        }

        indicator = new View(context);
        indicator.setBackgroundDrawable(DrawableUtils.createShape(0xFF1CCE94,(float) getPixelWith750(20),DimenUtils.dpToPx(1.0F),0xFF1CCE94));


        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(getPixelWith750(32), getPixelWith750(8));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabGroup.addView(indicator, indicatorParams);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFebebeb);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        contentLayout.addView(divider, dividerParams);

        viewPager = new ViewPager(context);
        viewPager.setOffscreenPageLimit(3);
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(viewPager, pagerParams);
    }

    public final void showView(View view) {
        // Every push uses this pair: the current top fades out and the new view slides in from the
        // right across the full width; resetView plays the reverse.
        viewStack.push(view, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
    }

    public final void showCoupon(CouponEntity coupon, int index) {
        CouponDetailView detail = new CouponDetailView(getContext(), this);
        detail.bindCoupon(coupon, index);
        viewStack.push(detail, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
    }

    public final void showDialog(CardInfo card) {
        CardDetailView detail = new CardDetailView(getContext(), this);
        detail.setCard(card);
        detail.redeemCard();
        viewStack.push(detail, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
    }

    public final void showMessage(String content, String title) {
        showAlert(content, title, null);
    }

    public final void showWebPanel(String url, String title, FilterItem filter, ClickCallback<FilterItem> listener) {
        if (menuPopup != null) {
            menuPopup.destroy();
            menuPopup = null;
        }
        menuPopup = new WebPanelView(getContext(), callback, filter, listener);
        // plainPageTitle loads the bare page with RefreshCompleteCallback, and any other title
        // uses loadPageWithTitle with RefreshFailCallback. Both callbacks just pop the stack.
        if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(title) && title.equals(LocaleStrings.announcement)) {
            menuPopup.loadPage(url, new RefreshCompleteCallback(this));
        } else {
            menuPopup.loadPageWithTitle(url, title, false, new RefreshFailCallback(this));
        }
        viewStack.push(menuPopup, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    public final void showAlert(String content, String title, ActionListener listener) {
        if (popup != null) {
            popup.release();
            popup = null;
        }
        popup = new FloatWebView(getContext(), callback);
        // Three routes. If the ShadowHookConfig.isNullOrEmpty check holds for the title, the URL loads with
        // ForwardingCallback; plainPageTitle gives a bare load with VersionForwardingCallback; any
        // other title shows a titled page with ParamForwardingCallback. Each callback pops the
        // stack before calling listener.
        if (com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(title)) {
            popup.loadUrlWithListener(content, new ForwardingCallback(this, listener));
        } else if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(title) && title.equals(LocaleStrings.announcement)) {
            popup.loadUrlWithListener(content, new VersionForwardingCallback(this, listener));
        } else {
            popup.showTitledPage(content, title, false, new ParamForwardingCallback(this, listener));
        }
        viewStack.push(popup, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
    }

    @Override
    public final void onPageSelected(int index) {
        // Every tab is reset first, so exactly one ends up dark and bold.
        for (TextView tab : tabs) {
            tab.setTextColor(0xFF60666C);
            tab.getPaint().setFakeBoldText(false);
        }
        tabs[index].setTextColor(0xFF191B1F);
        tabs[index].getPaint().setFakeBoldText(true);

        // Selecting a page refreshes it; the null checks cover pages never built, such as index 2
        // when only two tabs exist.
        switch (index) {
            case 0:
                if (firstPage != null) {
                    firstPage.refreshHeader();
                }
                break;
            case 1:
                if (secondPage != null) {
                    secondPage.recycle();
                }
                break;
            case 2:
                if (thirdPage != null) {
                    thirdPage.refresh();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void resetView() {
        viewStack.pop(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
    }

    public final void selectTab(int index) {
        if (null != viewPager) {
            // Posting runs the page change later on viewPager's queue; the null check covers calls
            // made before initViews.
            viewPager.post(new ScrollToPageTask(this, index));
        }
    }

    @Override
    protected final void initData(Context context) {
        // Both branches build the same first two pages, adapter, delayed indicator task and
        // Navigator; only the third PopupView page differs.
        if (AuthState.getInstance().thirdTabEnabled) {
            View[] pages = new View[3];
            firstPage = new GiftPanelView(context, this);
            secondPage = new CouponPanel(context, callback, this);
            thirdPage = new PopupView(context, callback, this);
            pages[0] = firstPage;
            pages[1] = secondPage;
            pages[2] = thirdPage;
            PageAdapter panelAdapter = new PageAdapter(pages);
            viewPager.setAdapter(panelAdapter);
            refreshLayoutDelayed();
            // handleBack, onKeyDown and every show method dereference viewStack, so none of them
            // may run before this.
            viewStack = new Navigator(container);
            viewStack.setRoot(contentLayout);
        }else{
            View[] pages = new View[2];
            firstPage = new GiftPanelView(context, this);
            secondPage = new CouponPanel(context, callback, this);
            pages[0] = firstPage;
            pages[1] = secondPage;
            PageAdapter panelAdapter = new PageAdapter(pages);
            viewPager.setAdapter(panelAdapter);
            refreshLayoutDelayed();
            viewStack = new Navigator(container);
            viewStack.setRoot(contentLayout);
        }
    }

    public final void showDetail(CouponEntity coupon, int lastPage) {
        CouponListView couponList = new CouponListView(getContext(), this);
        couponList.setGameInfo(coupon);
        viewStack.push(couponList, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
    }

    public final void showOrUpdate(String url, String title) {
        showOrUpdateWithCallback(url, title, null);
    }

    public final void showOrUpdateWithCallback(String url, String title, ActionListener listener) {
        // Tablets open the page in this panel via showAlert; phones hand it to the FloatView, and
        // nothing happens when that is null.
        isTablet = DimenUtils.isTablet();
        if (isTablet) {
            showAlert(url, title, listener);
        } else {
            if (callback != null) {
                callback.showSubPageWithCallback(url, title, listener);
            }
        }
    }

    public final boolean handleBack() {
        // Consumes back only while a pushed view sits above the tab content; at the root the
        // caller handles it.
        if (viewStack.canPop()) {
            resetView();
            return true;
        }
        return false;
    }

    public final boolean isRootShown() {
        // The tab content or one of the coupon lists is on top
        final View contentView = viewStack.getTopView();
        // CouponPanelView is what showCoupons pushes, so that screen counts as root too.
        return contentView == contentLayout || contentView instanceof CouponPanelView || contentView instanceof CouponPanel;
    }

    public final void onShown() {
    }

    public final void onHidden() {
    }

    public final void showSearch() {
        GiftBarView barView = new GiftBarView(getContext(), this);
        viewStack.push(barView, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
    }

    public final void showCoupons() {
        CouponPanelView barView = new CouponPanelView(getContext(), this);
        viewStack.push(barView, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
    }

    public final void refreshFirstPage() {
        // firstPage is set in both initData branches; earlier calls throw NullPointerException.
        firstPage.markPendingRefresh();
    }

    public final Navigator getViewStack() {
        return viewStack;
    }

    @Override
    public final void onClick(View v) {
        // Relies on the Integer tag each tab got in initViews; a view without one would fail the
        // cast.
        final int index = (int) v.getTag();
        viewPager.setCurrentItem(index);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        // A configuration change can change tab widths, so the indicator layout task is posted
        // again.
        refreshLayoutDelayed();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void onDetachedFromWindow() {
        if (null != viewStack) {
            viewStack.clear();
        }

        // Both web views are released and dropped on detach; System.gc only requests a collection.
        if (popup != null) {
            popup.release();
            popup = null;
        }
        if (menuPopup != null) {
            menuPopup.destroy();
            menuPopup = null;
        }

        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of back is handled; the up event returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (viewStack.canPop()) {
                resetView();
                return true;
            }
        }
        return false;
    }
}
