/*
 * Coupon panel built with a FloatView and a FloatTabsView. The constructor builds everything: a
 * FrameLayout whose ViewStack starts with rootLayout, and inside rootLayout a hidden tab bar, a
 * footer with the user's name and a vouchers link, and a pager holding one CouponView. Tab clicks
 * and page changes both end in selectTab, which keeps the tabs and pager in step. Back presses and
 * handleBack pop the ViewStack and then resize it through refreshLayout. onDetachedFromWindow
 * releases the stack.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.DrawableUtils;
import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.floatview.view.FloatWebView;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.KeyHandler;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.view.ViewStack;
import com.c3733.sdk.core.widget.SwitchableViewPager;

@SuppressLint("ResourceAsColor")
public final class CouponPanel extends BaseView2
        implements KeyHandler, ViewPager.OnPageChangeListener, FloatMenuView2 {

    /**
     * The container handed to viewStack, which manages the views shown in it.
     */
    private FrameLayout		contentFrame;
    private LinearLayout rootLayout;
    private final FloatView  floatHost;
    private SwitchableViewPager list;
    private RadioGroup tabGroup;
    private RelativeLayout footer;
    private CouponView[]          pages;
    private PageAdapter           adapter;
    private ViewStack viewStack;
    /**
     * Receives showCoupons when the footer is clicked and is also passed to the CouponView page.
     */
    private final FloatTabsView                 listener;
    private String[]                               tabTitles;

    public CouponPanel(Context context, FloatView floatHost,
                       FloatTabsView tabsView) {
        super(context);
        this.floatHost = floatHost;
        this.listener = tabsView;
        contentFrame = new FrameLayout(context);
        addView(contentFrame, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        rootLayout = new LinearLayout(context);
        setBackgroundColor(0xfff2f2f2);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        tabTitles = new String[]{LocaleStrings.voucher, LocaleStrings.svipVoucher};

        LinearLayout tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        tabBar.setGravity(Gravity.CENTER_VERTICAL);
        rootLayout.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        tabGroup = new RadioGroup(context);
        tabGroup.setOrientation(LinearLayout.HORIZONTAL);
        int padding30 = getPixelWith750(30);
        tabGroup.setPadding(padding30, padding30, padding30, padding30);

        for (int i = 0; i < tabTitles.length; i++) {
            String title = tabTitles[i];

            TextView tabItem = PrizeCard.createPlainTextView(
                    getContext(), title, 0xff3cd279, getPixelWith750(26));

            int padding20 = getPixelWith750(20);
            int padding10 = getPixelWith750(10);

            // ColorStateList and StateListDrawable use the first matching entry, so the selected
            // entry comes first and the empty set is the fallback. A selected tab shows white text
            // on green; an unselected tab shows dark text on light grey.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[0]
            };
            int[] textColors = new int[]{0xffffffff, 0xff28292c};

            tabItem.setTextColor(new ColorStateList(states, textColors));

            StateListDrawable stateListDrawable = new StateListDrawable();
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, DrawableUtils.createRoundRect(0xff32b869, getPixelWith750(28), DimenUtils.dpToPx(1.0F), 0xff32b869));
            stateListDrawable.addState(new int[0], DrawableUtils.createRoundRect(0xfff2f3f4, getPixelWith750(28)));
            tabItem.setBackgroundDrawable(stateListDrawable);
            tabItem.setPadding(padding20, padding10, padding20, padding10);
            tabItem.setSelected(false);

            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tabParams.setMargins(0, 0, getPixelWith750(20), 0);
            tabItem.setOnClickListener(this);
            // onClick reads this index back to switch the pager.
            tabItem.setTag(i);
            tabGroup.addView(tabItem, tabParams);
        }

        scrollView.addView(tabGroup);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollParams.topMargin = getPixelWith750(5);
        scrollParams.bottomMargin = getPixelWith750(5);
        tabBar.addView(scrollView, scrollParams);

        // Tab 0 starts selected, but the whole bar is GONE, so the tabs take no space.
        tabGroup.getChildAt(0).setSelected(true);
        tabBar.setVisibility(View.GONE);

        footer = new RelativeLayout(context);
        footer.setBackgroundColor(Color.WHITE);
        // A click anywhere on the footer goes to onClick, which opens the coupon list through
        // listener.
        footer.setOnClickListener(this);
        rootLayout.addView(footer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getPixelWith750(80)));

        TextView userName = PrizeCard.createGravityTextView(context, "", 0xff121212, 17, false, getPixelWith750(26));
        // The view's own hash code serves as its id.
        int userNameId = userName.hashCode();
        userName.setId(userNameId);
        RelativeLayout.LayoutParams userNameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        userNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        userNameParams.leftMargin = getPixelWith750(24);
        footer.addView(userName, userNameParams);

        TextView footerHint = PrizeCard.createGravityTextView(context, LocaleStrings.viewMyVouchers, 0xff121212, 17, false, getPixelWith750(28));
        footerHint.setCompoundDrawablePadding(getPixelWith750(8));

        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_VERTICAL);
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        hintParams.rightMargin = getPixelWith750(24);

        Drawable arrowRight = ResourceUtil.getDrawable("arrow_right_13");
        arrowRight.setBounds(0, 0, getPixelWith750(20), getPixelWith750(20));
        Drawable leftIcon = ResourceUtil.getDrawable("ic_coupon_left");
        leftIcon.setBounds(0, 0, getPixelWith750(32), getPixelWith750(32));

        footerHint.setCompoundDrawables(leftIcon, null, arrowRight, null);

        footer.addView(footerHint, hintParams);

        // Touch paging is on and up to two offscreen pages are kept on each side. Page changes
        // call onPageSelected, which syncs the tabs.
        this.list = new SwitchableViewPager(context);
        this.list.enableTouch(true);
        this.list.setOffscreenPageLimit(2);
        this.list.setOnPageChangeListener(this);

        LinearLayout.LayoutParams viewPagerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        viewPagerParams.weight = 1.0F;
        rootLayout.addView(this.list, viewPagerParams);
        // A single page, created with index 0.
        pages = new CouponView[1];
        pages[0] = new CouponView(context, this.listener, this.floatHost, 0);

        adapter = new PageAdapter(pages);
        this.list.setAdapter(this.adapter);
        this.viewStack = new ViewStack(this.contentFrame);
        // rootLayout is the bottom of the stack; isRootShown compares the top against it.
        this.viewStack.push(this.rootLayout);
        // The name fills in only when the user info and its login account both exist; otherwise it
        // stays empty.
        UserInfo userInfo = CoreApi.getUserInfo();
        if (userInfo != null) {
            LoginAccount loginAccount = userInfo.loginAccount;
            if (loginAccount != null) {
                userName.setText(loginAccount.name);
            }
        }
    }

    /**
     * Marks only the tab at position as selected. A null or empty pages array leaves the tabs
     * unchanged.
     */
    private void selectTab(int position) {
        if ((this.pages != null) && (this.pages.length > 0)) {
            for (int i = 0; ; i++) {
                if (i >= this.pages.length) {
                    return;
                }
                this.tabGroup.getChildAt(i).setSelected(i == position);
            }
        }
    }

    /**
     * Resizes the stack to the panel size that MissionItem derives from this view's current width.
     * It runs after each pop.
     */
    private void refreshLayout() {
        this.viewStack.updateSize(MissionItem.panelWidth(getWidth()), MissionItem.panelHeight());
    }

    @Override
    protected final void initData() {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected final void initView(Context context) {
    }

    @Override
    public final void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * Calls updateActionButton on every page. A null or empty pages array does nothing.
     */
    public final void recycle() {
        if ((this.pages != null) && (this.pages.length != 0)) {
            for (int i = 0; ; i++) {
                if (i >= this.pages.length) {
                    return;
                }
                this.pages[i].updateActionButton();
            }
        }
    }

    @Override
    protected final void initListener(Context context) {
    }

    /**
     * Returns true only when the stack popped a view; in that case it then resizes the stack for
     * the view now on top.
     */
    public final boolean handleBack() {
        boolean result = false;
        if (this.viewStack.pop()) {
            refreshLayout();
            result = true;
        }
        return result;
    }

    /**
     * If peek returns null, all three tests fail and this returns false.
     */
    public final boolean isRootShown() {
        View view = this.viewStack.peek();
        return (view == rootLayout) || (view instanceof CouponDetailView) || (view instanceof FloatWebView);
    }

    public final void onShown() {
    }

    public final void onHidden() {
    }

    @Override
    public final void onClick(View view) {
        if (view == this.footer) {
            this.listener.showCoupons();
            return;
        }
        // Only the footer and the tab items register this listener here, and the footer returned
        // above, so the view carries the Integer index set in the constructor.
        int i = (Integer) view.getTag();
        this.list.setCurrentItem(i);
        selectTab(i);
    }

    @Override
    protected final void onDetachedFromWindow() {
        // Releases the stack's views when the panel leaves the window. System.gc only requests a
        // collection.
        if (this.viewStack != null) {
            this.viewStack.release();
        }
        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // A FloatWebView on top handles back first, then the stack is popped. Returns false when
        // nothing is consumed so the event propagates.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A BACK key-up, like any other key, skips this block and returns false.
            View view = this.viewStack.peek();
            if (view != null && view instanceof FloatWebView
                    && view.onKeyDown(keyCode, event)) {
                ret = true;
            } else if (this.viewStack.pop()) {
                refreshLayout();
                ret = true;
            }
        }
        return ret;
    }

}
