/*
 * Hosts the float panel's tabbed home: a header strip of tabs with a sliding indicator, above a
 * ViewPager, all inside a root layout that a PageStack keeps at the bottom of a stack of pushed
 * pages. initViews builds the fixed layout and initData starts the config request. ConfigCallback
 * then fills titles, tabs, the pager adapter and pageHelper. Web pages and the gift sheet are
 * pushed onto pageHelper with slide animations, and back presses pop them until root is on top
 * again. A tab selection asked for before config returns waits in pendingTitle, and ConfigCallback
 * replays it.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.gift.GiftBarView;

import java.util.List;

@SuppressLint("ResourceAsColor")
public final class FloatTabView extends com.c3733.sdk.core.ui.BaseView2 implements com.c3733.sdk.core.widget.FloatPage, androidx.viewpager.widget.ViewPager.OnPageChangeListener, FloatMenuView2 {
    private final FloatView floatView;
    List<String> titles;
    LinearLayout root, tabStrip;
    TextView[] tabs;
    View indicator;
    FrameLayout container;
    androidx.viewpager.widget.ViewPager pager;
    com.c3733.sdk.core.widget.PageStack pageHelper;
    private FloatWebView webPage;
    String pendingTitle = null; // 因为 config 接口是个异步加载，外部要跳页面的话先缓存数据

    public FloatTabView(Context context, FloatView floatView) {
        super(context);
        this.floatView = floatView;
    }

    /**
     * Posts the scroll to the pager's message queue instead of running it now.
     */
    private void scrollToTab(final int position) {
        pager.post(new TabScrollRunnable(this, position));
    }

    @Override
    protected void initListeners() {
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
        // Centers the indicator under the scrolling tab: tab start, plus half a tab, minus half
        // the indicator's 32-unit width, plus the fraction already moved. Example: w = 300,
        // half-indicator 16, position 1 and offset 0.5 give 300 + 150 - 16 + 150 = 584.
        int w = tabs[0].getWidth();
        indicator.setTranslationX(position * w + w / 2 - getPixelWith750(16) + w * offset);
    }

    @Override
    protected void initViews(Context context) {
        // Only container is added to this view. root is built below but attached later, when
        // ConfigCallback hands it to the PageStack as the stack's base.
        container = new FrameLayout(context);
        addView(container, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root = new LinearLayout(context);
        setBackgroundColor(0xfff2f2f2);
        root.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout header = new RelativeLayout(context); // 用来包裹指示器
        header.setPadding(getPixelWith750(60), 0, getPixelWith750(60), 0);
        header.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(88));
        root.addView(header, llp);

        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        header.addView(tabStrip, rlp);

        indicator = new View(context);
        indicator.setId(indicator.hashCode());
        indicator.setBackgroundDrawable(com.c3733.sdk.core.helper.DrawableUtils.createRoundRect(0xff3cd279, getPixelWith750(20), com.c3733.sdk.core.helper.DimenUtils.dpToPx(1.0F), 0xff3cd279));
        rlp = new RelativeLayout.LayoutParams(getPixelWith750(32), getPixelWith750(8));
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        header.addView(indicator, rlp);

        View divider = new View(context);
        divider.setBackgroundColor(0xffebebeb);
        llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getPixelWith750(1));
        root.addView(divider, llp);

        pager = new androidx.viewpager.widget.ViewPager(context);
        // Keeps up to three pages on each side of the current one built. That covers all three
        // pages ConfigCallback can create.
        pager.setOffscreenPageLimit(3);
        llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.addView(pager, llp);
    }

    @Override
    protected void initData(Context context) {
        // ConfigCallback hides the loading dialog on both success and failure.
        com.c3733.sdk.core.helper.LoadingDialog.showLoading();
        com.c3733.sdk.core.net.AccountApi.requestFloatConfig(new ConfigCallback(this, context));
    }

    @Override
    protected void onDetachedFromWindow() {
        // pageHelper is still null if the view detaches before the config request returns.
        if (pageHelper != null) pageHelper.destroy();
        if (webPage != null) {
            webPage.release();
            webPage = null;
        }
        System.gc();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        updateIndicator();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one pushed page and consumes the key. At root, or before config loads, it
        // returns false so the caller handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (pageHelper != null && pageHelper.hasSubPage()) {
                relayout();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer index that ConfigCallback set.
        int position = (int) v.getTag();
        pager.setCurrentItem(position);
    }

    @Override
    public void onPageSelected(int position) {
        // Resets every tab before highlighting the selected one, so exactly one tab is dark and
        // bold.
        for (TextView tab : tabs) {
            tab.setTextColor(0xff60666c);
            tab.getPaint().setFakeBoldText(false);
        }
        tabs[position].setTextColor(0xff191b1f);
        tabs[position].getPaint().setFakeBoldText(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 展示内置页面
     */
    public void showPage(String url) {
        // Only one web page is held at a time: the earlier one is released before a new one is
        // made.
        if (webPage != null) {
            webPage.release();
            webPage = null;
        }
        webPage = new FloatWebView(getContext(), floatView);
        // BackListener pops this page when the web page reports close.
        webPage.loadUrlWithListener(url, new BackListener(this));
        // The current top fades out while the new page slides in from the right edge. relayout
        // plays the reverse.
        pageHelper.push(webPage, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    /**
     * 展示子选项页
     */
    public void showSubPage(String mainLabel, String subLabel) {
        if (floatView != null)
            floatView.showSubPage(mainLabel, subLabel);
    }

    public void showSheet() {
        GiftBarView liftBarView = new GiftBarView(getContext(), this);
        pageHelper.push(liftBarView, MissionItem.fadeOut(), MissionItem.slideFromRight(getWidth()));
    }

    /**
     * 恢复默认页面
     */
    public void relayout() {
        // Pops the top pushed page, sliding it out to the right while the page below fades in.
        pageHelper.pop(MissionItem.slideRight(getWidth()), MissionItem.fadeIn());
    }

    @Override
    public boolean handleBack() {
        if (pageHelper != null && pageHelper.hasSubPage()) {
            relayout();
            return true;
        }
        return false;
    }

    @Override
    public boolean isAtRoot() {
        // True only when no pushed page sits above root.
        return pageHelper.getTopView() == root;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void release() {
    }

    void updateIndicator() {
        indicator.postDelayed(new IndicatorUpdateRunnable(this), 100);
    }

    /**
     * 设置默认显示类型
     *
     * @param title 标签文字
     */
    public void selectTabByTitle(String title) {
        // A null pendingTitle means config has not returned, so the title is cached for
        // ConfigCallback. Otherwise the view scrolls to the first matching title, and an unknown
        // title does nothing. Example: with titles [savingCard, earnGold, welfare], earnGold
        // scrolls to index 1.
        if (!TextUtils.isEmpty(title)) {
            if (pendingTitle == null) {
                pendingTitle = title;
            } else {
                if (titles != null && titles.size() > 0) {
                    for (int i = 0; i < titles.size(); i++) {
                        if (title.equals(titles.get(i))) {
                            scrollToTab(i);
                            break;
                        }
                    }
                }
            }
        }
    }

}
