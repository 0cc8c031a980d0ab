/*
 * Builds a coupon screen with a title bar and back button, a three-tab strip with a sliding green
 * indicator, and a pager holding three CouponPageView pages. BaseView drives setup through
 * initViews, initData and initListeners. initViews must create the pager and tab views before
 * initData attaches the adapter and initListeners wires the clicks and page changes. Page scroll
 * and selection callbacks move the indicator and restyle the tabs, while a delayed
 * IndicatorUpdater sets the resting position once tab widths are known. Page events go to
 * CouponEventHandler, which may call startPurchase, and CouponDismissListener reloads pages when a
 * purchase page closes.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.helper.Navigator;
import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.cache.CacheStore;
import com.c3733.sdk.core.manager.CloudGameManager;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.ActionListener;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class CouponPanelView extends BaseView implements ViewPager.OnPageChangeListener {
    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout tabContainer;
    private String[] tabTitles;
    /**
     * Package-visible so IndicatorUpdater can read the tab width and restyle the selected tab;
     * each tab's tag holds its index.
     */
    TextView[] tabViews;
    View indicator;
    ViewPager pager;
    private CouponPageView[] pages;
    private PageAdapter pagerAdapter;
    CouponPageView firstPage;
    CouponPageView thirdPage;
    private CouponPageView secondPage;
    /**
     * Host used for going back, opening purchase pages and showing overlays; it stays null when
     * the one-argument constructor is used, and onClick checks for that before going back.
     */
    FloatTabsView closeListener;
    /**
     * True when the panel sits in the float window, that is when it was built with a host.
     */
    boolean inFloatWindow;

    public CouponPanelView(Context context) {
        super(context);
    }
    public CouponPanelView(Context context, FloatTabsView closeListener) {
        super(context);
        this.closeListener = closeListener;
        this.inFloatWindow = closeListener != null;
    }

    private TwoArgCallback<Integer, Object> createPageListener() {
        return new CouponEventHandler(this);
    }

    private void scheduleIndicatorUpdate() {
        // The 100 ms delay lets the tabs be laid out first, so getWidth in IndicatorUpdater
        // returns a measured width rather than zero.
        indicator.postDelayed(new IndicatorUpdater(this), 100); // 延迟一点执行
    }

    @Override
    protected final void initListeners() {
        backButton.setOnClickListener(this);
        pager.addOnPageChangeListener(this);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Every tab has weight 1 in the same row, so the first tab's width stands for all of them.
        int tabWidth = tabViews[0].getWidth();

        // 指示器的位置 = 选中页面的左侧位置 + (页面宽度的一半) + (页面宽度 * 偏移比) - 指示器宽的一半
        float indicatorX = tabWidth * position + (tabWidth / 2) + (tabWidth * positionOffset) - scale(16);
        // Example: tabs 200 px wide, position 1, offset 0.5 and scale(16) of 16 give 200 + 100 +
        // 100 - 16 = 384; tabWidth / 2 is integer division, so odd widths round down.
        indicator.setTranslationX(indicatorX);
    }

    @TargetApi(21)
    @Override
    protected final void initViews(Context context) {
        setBackgroundColor(0xfff5f5f5);
        setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleBar = new RelativeLayout(getContext());

        titleView = PrizeCard.createGravityTextView(context, LocaleStrings.voucher, 0xff000000, Gravity.CENTER, true, scale(32));
        titleView.setBackgroundColor(0xffffffff);
        titleBar.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, scale(92));

        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(scale(28), scale(27), scale(28), scale(27));
        titleBar.addView(backButton, scale(77), scale(92));

        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleBar);

        View divider = new View(context);
        divider.setId(divider.hashCode());
        divider.setBackgroundColor(0xffe5e5e5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, scale(1)));

        tabContainer = new RelativeLayout(context);
        tabContainer.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, scale(88));
        addView(tabContainer, tabParams);
        // The number of titles sets the tab count, and tab i selects pager position i.
        tabTitles = new String[]{LocaleStrings.usable, LocaleStrings.used, LocaleStrings.expired};

        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams tabBarParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabContainer.addView(tabLayout, tabBarParams);
        tabViews = new TextView[tabTitles.length];

        for (int i = 0; i < tabTitles.length; i++) {
            TextView tabItem = new TextView(context);
            // onClick casts this Integer tag back to int to choose the pager position.
            tabItem.setTag(i);
            tabItem.setTextColor(0xff60666c);
            tabItem.setGravity(Gravity.CENTER);
            tabItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(26));
            tabItem.setText(tabTitles[i]);
            tabItem.setOnClickListener(this);
            // Zero width with weight 1 splits the row evenly, which the indicator position formula
            // relies on.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            itemParams.weight = 1;
            tabViews[i] = tabItem;
            tabLayout.addView(tabItem, itemParams);
        }

        indicator = new View(context);
        indicator.setBackgroundColor(0xff3cd279);
        RelativeLayout.LayoutParams indicatorParams = new
                RelativeLayout.LayoutParams(scale(32), scale(8));
        // Only the vertical position is fixed here; the horizontal position comes from
        // translationX set by the scroll callback and IndicatorUpdater.
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabContainer.addView(indicator, indicatorParams);
        pager = new ViewPager(context);
        pager.setBackgroundColor(0xffe5e5e5);
        // With three pages, a limit of 4 covers all of them.
        pager.setOffscreenPageLimit(4);
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(pager, pagerParams);
    }

    public final void setBackClickListener(View.OnClickListener listener) {
        // Replaces the listener set in initListeners, so back clicks then skip onClick and
        // closeListener.resetView.
        backButton.setOnClickListener(listener);
    }

    public final void startPurchase(String packageName, boolean enableClose, String detailSource) {
        CacheStore.getInstance();
        // Without a host, or if CacheStore is enabled and no cloud game is running, the purchase
        // opens as a web page tagged with detailSource. Otherwise it opens through the host, inline
        // in the float window or as a popup elsewhere, and CouponDismissListener reloads pages when
        // it finishes.
        if (closeListener == null || CacheStore.isEnabled() && !CloudGameManager.getInstance().isRunning()) {
            Navigator.openWebDialog(getContext(), detailSource, packageName, null);
        } else {
            ActionListener dismissListener = new CouponDismissListener(this);
            if (inFloatWindow) {
                closeListener.showAlert(packageName, "", dismissListener);
            } else {
                closeListener.showOrUpdateWithCallback(packageName, "", dismissListener);
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Every tab is reset before the selected one is highlighted, so only one tab is bold at a
        // time.
        for (TextView tab : tabViews) {
            tab.setTextColor(0xff60666c);
            tab.getPaint().setFakeBoldText(false);
        }

        tabViews[position].setTextColor(0xff191b1f);
        tabViews[position].getPaint().setFakeBoldText(true);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    protected final void initData(Context context) {
        pages = new CouponPageView[3];
        // Each page gets its own CouponEventHandler from createPageListener, all pointing back to
        // this panel.
        firstPage = new CouponPageView(context, 0, createPageListener());
        thirdPage = new CouponPageView(context, 2, createPageListener());
        secondPage = new CouponPageView(context, 1, createPageListener());

        // Adapter order is firstPage, thirdPage, secondPage. Pager position 1 therefore holds the
        // page built with index 2 and position 2 the one built with index 1, while tab titles
        // follow pager position.
        pages[0] = firstPage;
        pages[1] = thirdPage;
        pages[2] = secondPage;

        pagerAdapter = new PageAdapter(pages);
        pager.setAdapter(pagerAdapter);
        // Setting the adapter gives no scroll callback for the initial page, so the indicator is
        // placed and the tab styled by the delayed updater.
        scheduleIndicatorUpdate();
    }

    @Override
    public final void onClick(View view) {
        if (view == backButton) {
            if (closeListener != null) {
                closeListener.resetView();
            }

        } else {
            // Any clicked view other than the back button is a tab, whose tag holds its Integer
            // index.
            int position = (int) view.getTag();
            pager.setCurrentItem(position);
        }
    }

    @Override
    protected final void onConfigurationChanged(Configuration configuration) {
        // Tab widths change after rotation or resize, so the indicator is placed again after the
        // delay, once the new layout is done.
        scheduleIndicatorUpdate();
        super.onConfigurationChanged(configuration);
    }

}
