/*
 * Two-tab card panel for the floating menu: a fixed title bar above two equal-width tabs with a
 * sliding indicator, and a pager holding a PrimaryCardPage and a SecondaryCardPage. initViews
 * creates the widgets, and initData builds the pages and the Navigator rooted at the tab content.
 * Card details and tablet web pages are pushed on that Navigator and popped by back or by the
 * Reshow callbacks.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.carddetail.CardDetailView;
import com.c3733.sdk.core.ui.card.view.PrimaryCardPage;
import com.c3733.sdk.core.ui.card.view.SecondaryCardPage;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.ui.Navigator;
import com.c3733.sdk.core.ui.PrizeCard;

@SuppressLint("ResourceAsColor")
public final class FloatTwoTabsView extends BaseView2 implements KeyHandler, ViewPager.OnPageChangeListener, FloatMenuView2 {

    TextView[] tabs;
    View indicator;
    ViewPager viewPager;
    /**
     * Package-visible so ReshowCallback and ReshowFailCallback can read it; null until initData
     * runs.
     */
    Navigator viewStack;
    private FrameLayout container;
    private LinearLayout contentLayout;
    private PrimaryCardPage firstPage;
    private SecondaryCardPage secondPage;
    /**
     * One web view slot for showPopup, released before each replacement and on detach.
     */
    private FloatWebView popup;

    private void refreshLayoutDelayed() {
        // Posts FloatTwoTabsLayoutTask 100 ms later; runs from initData and again on each
        // configuration change.
        indicator.postDelayed(new FloatTwoTabsLayoutTask(this), 100);
    }

    @Override
    protected final void initListeners() {
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Same centring as the three-tab view: the tab centre is tabWidth*n + tabWidth/2, minus
        // half of the 32-unit indicator, plus tabWidth*positionOffset while swiping. With tabWidth
        // 300 and 16 units taken as 16 px, position 0 and offset 0.25 give 150 - 16 + 75 = 209.
        int tabWidth = tabs[0].getWidth();
        int pos0 = tabWidth * position + tabWidth / 2;
        int pos1 = pos0 - getPixelWith750(16);
        float offset1 = pos1 + tabWidth * positionOffset;
        indicator.setTranslationX(offset1);
    }

    @Override
    protected final void initViews(Context context) {
        container = new FrameLayout(context);
        addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // contentLayout stays unparented here and becomes the Navigator root in initData.
        contentLayout = new LinearLayout(context);
        setBackgroundColor(0xFFF2F2F2);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout titleGroup = new RelativeLayout(context);
        // A fixed title bar and divider sit above the two tabs, unlike the three-tab view.
        TextView titleView = PrizeCard.createGravityTextView(context, LocaleStrings.gift, Color.BLACK, Gravity.CENTER, true, getPixelWith750(32));
        titleView.setBackgroundColor(Color.WHITE);
        titleGroup.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(92));
        contentLayout.addView(titleGroup);

        View divider = new View(context);
        divider.setId(divider.hashCode());
        divider.setBackgroundColor(0xFFebebeb);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        contentLayout.addView(divider, dividerParams);

        RelativeLayout tabGroup = new RelativeLayout(context);
        tabGroup.setBackgroundColor(Color.WHITE);
        contentLayout.addView(tabGroup, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixelWith750(88)));

        String[] titles = new String[]{LocaleStrings.gameGifts, LocaleStrings.myGifts};
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabGroup.addView(tabLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(context);
            tab.setTag(i);
            tab.setTextColor(0xFF60666C);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getPixelWith750(26));
            tab.setText(titles[i]);
            tab.setOnClickListener(this);
            // Equal weights give equal tab widths, which the indicator math assumes.
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            tabParams.weight = 1;
            tabs[i] = tab;
            tabLayout.addView(tab, tabParams);
        }

        indicator = new View(context);
        // A plain coloured bar rather than a shape drawable; its position comes only from
        // setTranslationX.
        indicator.setBackgroundColor(0xFF3CD279);

        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(getPixelWith750(32), getPixelWith750(8));
        indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabGroup.addView(indicator, indicatorParams);

        viewPager = new ViewPager(context);
        viewPager.setOffscreenPageLimit(3);
        LinearLayout.LayoutParams pagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(viewPager, pagerParams);
    }

    public final void showDialog(CardInfo card) {
        CardDetailView detail = new CardDetailView(getContext(), this);
        detail.setCard(card);
        detail.redeemCard();
        viewStack.push(detail, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
    }

    public final void showPopup(String content, String title) {
        // Does nothing unless isTablet is set; this class never assigns that flag itself, so it
        // keeps whatever value BaseView2 holds.
        if (isTablet) {
            if (popup != null) {
                popup.release();
                popup = null;
            }

            // The web view gets no FloatView callback.
            popup = new FloatWebView(getContext(), null);
            // plainPageTitle loads the bare URL with ReshowCallback, and any other title shows a
            // titled page with ReshowFailCallback; both only pop the stack.
            if (!com.a3733.speed_library.shadowhook.ShadowHookConfig.isNullOrEmpty(title) && title.equals(LocaleStrings.announcement)) {
                popup.loadUrlWithListener(content, new ReshowCallback(this));
            } else {
                popup.showTitledPage(content, title, false, new ReshowFailCallback(this));
            }
            viewStack.push(popup, MissionItem.fadeOut(), MissionItem.slideFromRight(this.getWidth()));
        }
    }

    @Override
    public final void onPageSelected(int index) {
        // Only restyles the tabs; unlike the three-tab view, selecting a page triggers no page
        // refresh.
        for (TextView tab : tabs) {
            tab.setTextColor(0xFF60666C);
            tab.getPaint().setFakeBoldText(false);
        }
        tabs[index].setTextColor(0xFF191B1F);
        tabs[index].getPaint().setFakeBoldText(true);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    public final void resetView() {
        // Reverse of the push animation: the top view slides right and the view below fades in.
        viewStack.pop(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
    }

    @Override
    protected final void initData(Context context) {
        // Always two pages, matching the two fixed tab titles.
        View[] pages = new View[2];
        firstPage = new PrimaryCardPage(context, this);
        secondPage = new SecondaryCardPage(context, this);
        pages[0] = firstPage;
        pages[1] = secondPage;
        PageAdapter panelAdapter = new PageAdapter(pages);
        viewPager.setAdapter(panelAdapter);

        refreshLayoutDelayed();

        // Created after the adapter is set; handleBack, onKeyDown and the show methods need it.
        viewStack = new Navigator(container);
        viewStack.setRoot(contentLayout);
    }

    public final boolean handleBack() {
        // Consumes back only while something is pushed above contentLayout.
        if (viewStack.canPop()) {
            resetView();
            return true;
        }
        return false;
    }

    public final boolean isRootShown() {
        final View contentView = viewStack.getTopView();
        return contentView == contentLayout;
    }

    public final void onShown() {
    }

    public final void onHidden() {
    }

    public final void refreshPages() {
        // Both pages exist only after initData; earlier calls throw a NullPointerException.
        firstPage.refresh();
        secondPage.refresh();
    }

    @Override
    public final void onClick(View v) {
        // Casts back the Integer tag set on each tab in initViews.
        final int index = (int) v.getTag();
        viewPager.setCurrentItem(index);
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        // Re-positions the indicator after the layout may have changed width.
        refreshLayoutDelayed();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Null if detached before initData.
        if (null != viewStack) {
            viewStack.clear();
        }

        // Releases the web view and requests a collection before the framework detach.
        if (popup != null) {
            popup.release();
            popup = null;
        }

        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the down event of back; anything else returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (viewStack.canPop()) {
                resetView();
                return true;
            }
        }
        return false;
    }

    protected FloatTwoTabsView() {
        super(null);
    }
}
