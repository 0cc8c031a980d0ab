/*
 * Shows one tab's record list, loaded page by page from AccountApi.loadRecords for a fixed
 * tabType, with a tap-to-retry text for failed loads. PageRefreshListener and PageLoadMoreListener
 * call loadPage, and ListLoadCallback fills the shared items list, advances page and switches
 * between the list and emptyText. The GridAdapter is built on the same items instance, so the
 * callback only has to notify it after changing the list. The scroll position is saved when the
 * view is detached and restored when it is attached again.
 */
package com.c3733.sdk.core.ui.info;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.core.ui.popup.adapter.GridAdapter;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

public final class ListPageView extends BaseView2 implements FloatMenuView2 {

    // 翻页数据
    int page = 1;

    // 回调中使用的字段
    // 当前数据列表
    List<AgreementLinks> items;
    /**
     * Built on the same items instance, so items must be changed in place rather than replaced, or
     * the adapter keeps showing the old list.
     */
    GridAdapter adapter;
    TextView emptyText;
    FlingSafeListView list;

    // 列表类型、滚动位置与条目回调
    private int tabType;
    private int scrollPosition;
    private int scrollOffset;
    /**
     * Handed to the GridAdapter and never called from this class.
     */
    private final TwoArgCallback<Integer, AgreementLinks> loader;

    public ListPageView(Context context, int tabType,
                        TwoArgCallback<Integer, AgreementLinks> loader) {
        super(context);
        // 构建页面
        this.tabType = tabType;
        this.loader = loader;
        setBackgroundColor(0xfff2f2f2);
        // 设置一个空文本视图
        emptyText = PrizeCard.createPlainTextView(context,
               LocaleStrings.tapToRetry, 0xff888888, getPixelWith750(26));
        emptyText.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(emptyText, layoutParams);
        // ListPageView handles this click itself; onClick restarts loading from page 1.
        emptyText.setOnClickListener(this);
        // 构造一个列表组件
        list = new FlingSafeListView(context);
        list.initListStyle();
        list.setClipToPadding(false);
        // 构造一个列表适配器
        items = new ArrayList<AgreementLinks>();
        adapter = new GridAdapter(getContext(), items, this.loader);
        list.setListAdapter(adapter);
        // 列表下拉刷新回调
        list.setRefreshListener(new PageRefreshListener(this));
        // 列表到底回调
        list.setLoadMoreListener(new PageLoadMoreListener(this));
        // 添加列表
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(list, layoutParams);
        page = 1;
        // The first request starts as soon as the view is built, with page 1, so ListLoadCallback
        // clears items before adding rows.
        loadPage(page);
    }

    void loadPage(int mode) {
        // The page number doubles as the mode given to ListLoadCallback. There, 1 means a first
        // page that replaces the current items, and any higher value appends to them.
        AccountApi.loadRecords(tabType, mode, new ListLoadCallback(this, mode));
    }

    @Override
    protected final void initListener() {
    }

    @Override
    protected final void initView(Context context) {
    }

    @Override
    protected final void initData(Context context) {
    }

    @Override
    public final boolean canShowMenu() {
        // Back and close are never consumed here and are left to the host.
        return false;
    }

    @Override
    public final boolean isMenuOpen() {
        return false;
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the position recorded in onDetachedFromWindow. Before the first detach both
        // values are 0, which is the top of the list.
        if (list != null) {
            // 恢复到之前保存的位置
            list.setSelectionOffset(scrollPosition, scrollOffset);
        }
    }

    @Override
    public final void onClick(View v) {
        if (v == emptyText) {
            // Kept INVISIBLE while the retry request runs; ListLoadCallback.onFailure shows it
            // again if that request fails too.
            emptyText.setVisibility(View.INVISIBLE);
            page = 1;
            loadPage(page);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (list != null) {
            // 保存位置到内存，用于显示时恢复位置
            scrollPosition = list.getFirstVisibleIndex();
            View view = list.getChildAt(0);
            // The first child's top is the pixel offset of the partly scrolled row, for example
            // -40 when 40px of it sit above the edge. With no children the offset falls back to 0.
            scrollOffset = view != null ? view.getTop() : 0;
        }
    }

    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            if (list != null) {
                list.finishLoading();
            }
        }
    }
}
