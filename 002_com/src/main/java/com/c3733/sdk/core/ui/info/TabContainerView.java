/*
 * Builds a record screen with a title bar and back arrow, three text tabs above a green underline,
 * and a pager holding three ListPageView pages for tab types 1, 2 and 3. initView creates the
 * widgets, initData creates the pages and their callbacks, and initListener attaches clicks, so
 * initListener needs backButton and pager to exist already. Tab clicks move the pager, the
 * pager-driven methods move the underline and restyle the tabs, and the back arrow returns through
 * whichever host was given. Each constructor sets only one of pageHost or popupHost.
 */
package com.c3733.sdk.core.ui.info;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.c3733.sdk.core.adapter.PageAdapter;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.recharge.RechargeView;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;

/**
 * 选项卡类型数据列表
 */
@SuppressLint("ResourceAsColor")
public final class TabContainerView extends BaseView implements ViewPager.OnPageChangeListener  {

    // 所有分页
    private ListPageView[] pages;

    // 所有标签
    private String[] tabNames;
    /**
     * These pages use tab types 1, 2 and 3 and are also stored in pages in that order.
     */
    private ListPageView pendingPage;
    private ListPageView releasedPage;
    private ListPageView rejectedPage;

    // 分页适配器
    private PageAdapter pagerAdapter;

    /**
     * Index i holds the tab whose tag is i, so a tab's tag also works as a page index.
     */
    TextView[] tabViews;
    /**
     * Set only by the first constructor; onClick and the tab callbacks check it before popupHost.
     */
    FloatTabsView pageHost;
    /**
     * Set only by the second constructor and used only when pageHost is null.
     */
    RechargeView popupHost;

    // 分页选项卡容器
    private RelativeLayout tabLayout;
    // 当前选项卡的下划线
    View indicator;
    ViewPager pager;
    private TextView titleView;
    private ImageView backButton;

    public TabContainerView(Context context, FloatTabsView host) {
        super(context);
        pageHost = host;
    }

    public TabContainerView(Context context, RechargeView host) {
        super(context);
        popupHost = host;
    }

    @Override
    protected final void initListener() {
        // 设置控件监听事件
        backButton.setOnClickListener(this);
        pager.addOnPageChangeListener(this);
    }

    /**
     * Places the underline at tab i plus the fraction v of one tab width. Every tab is w1 wide,
     * and w2 is half the 32-unit underline width, so subtracting it centres the bar. With w1 = 240
     * and w2 = 16, i = 1 and v = 0.5 give 240 + 120 - 16 + 120 = 464.
     */
    @Override
    public final void onPageScrolled(int i, float v, int positionOffsetPixels) {
        // 将下标即时更新为对应位置
        int w1 = tabViews[0].getWidth();
        int w2 = toPx(16);
        float off = i * w1 + w1 / 2 - w2 + v * w1;
        indicator.setTranslationX(off);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected final void initView(Context context) {
        // 搭建控件
        setBackgroundColor(0xfff5f5f5);
        setOrientation(LinearLayout.VERTICAL);
        // 添加标题栏
        RelativeLayout titleLayout = new RelativeLayout(getContext());
        titleView = PrizeCard.createGravityTextView(context, LocaleStrings.applicationRecords,
                0xff000000, Gravity.CENTER, true, toPx(32));
        titleView.setBackgroundColor(0xffffffff);
        titleLayout.addView(titleView, RelativeLayout.LayoutParams.MATCH_PARENT, toPx(92));
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(toPx(28), toPx(27), toPx(28), toPx(27));
        titleLayout.addView(backButton, toPx(77), toPx(92));
        titleLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleLayout);
        // 添加分割线
        View divider = new View(context);
        divider.setId(divider.hashCode());
        divider.setBackgroundColor(0xffe5e5e5);
        addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(1)));
        // 选项卡容器
        tabLayout = new RelativeLayout(context);
        tabLayout.setBackgroundColor(0xffffffff);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(88));
        addView(tabLayout, lp);

        // 设置标签
        tabNames = new String[] {
                "待处理", "已发放", "驳回"
        };
        LinearLayout hlTabs = new LinearLayout(context);
        hlTabs.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        tabLayout.addView(hlTabs, llp);

        // Each tab gets width 0 and weight 1, so all tabs share the row equally, which is why
        // onPageScrolled and IndicatorUpdateTask can use tab 0's width for every tab.
        tabViews = new TextView[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            TextView tabView = new TextView(context);
            // The tag holds the tab's index, and onClick reads it back to choose the page.
            tabView.setTag(i);
            tabView.setTextColor(0xff60666c);
            tabView.setGravity(Gravity.CENTER);
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPx(26));
            tabView.setText(tabNames[i]);
            tabView.setOnClickListener(this);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            ll.weight = 1;
            tabViews[i] = tabView;
            hlTabs.addView(tabView, ll);
        }
        indicator = new View(context);
        indicator.setBackgroundColor(0xff3cd279);
        // 32 by 8 units; the 16 units subtracted when positioning is half of this width.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(toPx(32), toPx(8));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLayout.addView(indicator, rlp);
        // 设置分页选项
        pager = new ViewPager(context);
        pager.setBackgroundColor(0xffe5e5e5);
        pager.setOffscreenPageLimit(4);
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(pager, pp);
    }

    /**
     * Resets every tab to grey at normal weight, then makes tab i dark and bold, so only one tab
     * is highlighted; i must lie between 0 and 2.
     */
    @Override
    public final void onPageSelected(int i) {
        // 处理标签选中状态
        for (TextView tabView : tabViews) {
            tabView.setTextColor(0xff60666c);
            tabView.getPaint().setFakeBoldText(false);
        }
        tabViews[i].setTextColor(0xff191b1f);
        tabViews[i].getPaint().setFakeBoldText(true);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    protected final void initData(Context context) {
        // 初始化数据
        pages = new ListPageView[3];
        // Tab types 1, 2 and 3 decide which records each page requests. Each page gets its own
        // callback, although the three callbacks act the same way.
        pendingPage = new ListPageView(context, 1, new FirstTabCallback(this));
        releasedPage = new ListPageView(context, 2, new SecondTabCallback(this));
        rejectedPage = new ListPageView(context, 3, new ThirdTabCallback(this));
        pages[0] = pendingPage;
        pages[1] = releasedPage;
        pages[2] = rejectedPage;
        // 设置列表适配器
        pagerAdapter = new PageAdapter(pages);
        pager.setAdapter(pagerAdapter);
        // 下划线位置取决于标签宽度，延迟到布局完成后更新
        scheduleIndicatorUpdate();
    }

    @Override
    public final void onClick(View v) {
        if (v == backButton) {
            // 点击返回，跳回上一个页面
            if (pageHost != null) {
                pageHost.resetView();
            } else if (popupHost != null) {
                popupHost.navigateBack();
            }
        } else {
            // 点击标签，切换分页
            int i = (int) v.getTag();
            pager.setCurrentItem(i);
        }
    }
    /**
     * Runs IndicatorUpdateTask 100 ms later on the indicator's queue, giving layout time to
     * measure the tabs. Before layout, tab 0's width is 0.
     */
    private void scheduleIndicatorUpdate() {
        indicator.postDelayed(new IndicatorUpdateTask(this), 100);
    }
    @Override
    protected final void onConfigurationChanged(Configuration c) {
        // 更新选中项指示器的位置
        scheduleIndicatorUpdate();
        super.onConfigurationChanged(c);
    }
}
