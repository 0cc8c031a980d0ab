/*
 * Shows a paged coupon list filtered by a usage type, with a retry text that takes over the area
 * when loading fails. The constructor builds all the views and starts loading page 1, and
 * CouponPageCallback then updates the shared items, page and empty view. Refresh, load-more, a tap
 * on the retry text, refresh() and any broadcast caught by CouponPageReceiver all call loadPage;
 * all of them except load-more first set page to 1. Attaching registers the receiver and restores
 * the saved scroll position. Detaching unregisters it and saves the position, so the list returns
 * to the same place when shown again.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.util.ReceiverHelper;
import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.coupon.adapter.CouponAdapter;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public final class CouponPageView extends BaseView2 implements FloatMenuView2 {

    TextView emptyView;                             //提示信息控件
    FlingSafeListView recyclerView;                 //优惠券列表
    List<CouponEntity> items;                       //优惠券数据
    CouponAdapter adapter;                          //优惠券列表适配器
    int page = 1;                                   //当前加载页码
    private CouponPageReceiver receiver;            //广播接收器
    private int usageType;                          //类型
    /**
     * Handed to the adapter as its item callback; this view never calls it itself.
     */
    private TwoArgCallback<Integer, Object> selectionCallback;
    private int savedPosition;     //保存的上次已滚动位置
    private int savedOffset;       //保存的上次已滚动偏移

    /**
     * The views are built here because initViews is empty, and the first request is sent here too,
     * so creating the view already starts network work.
     */
    public CouponPageView(Context context, int type, TwoArgCallback<Integer, Object> callback) {
        super(context);
        this.usageType = type;
        this.selectionCallback = callback;
        this.setBackgroundColor(0xFFf2f2f2);
        emptyView = PrizeCard.createPlainTextView(context, LocaleStrings.tapToRetry, Color.GRAY, getPixelWith750(26));
        emptyView.setVisibility(GONE);
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // emptyView is added first, so recyclerView, added later at the same full size, draws
        // above it; the callback switches their visibility.
        addView(emptyView, l);
        emptyView.setOnClickListener(this);

        recyclerView = new FlingSafeListView(context);
        recyclerView.initListStyle();
        recyclerView.setClipToPadding(false);
        items = new ArrayList<>();
        // usageType goes both to the adapter and to every request.
        adapter = new CouponAdapter(getContext(), items, usageType);
        adapter.setItemCallback(selectionCallback);
        recyclerView.setListAdapter(adapter);
        recyclerView.setRefreshListener(new CouponPageRefreshListener(this));
        recyclerView.setLoadMoreListener(new CouponPageLoadMoreListener(this));
        RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(recyclerView, l2);
        page = 1;
        loadPage(page);
    }

    /**
     * 从服务器加载数据
     */
    void loadPage(int page) {
        // Each request gets a new callback that records the page it asked for.
        AccountApi.requestCoupons(usageType, page, new CouponPageCallback(this, page));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews(Context context) {

    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    public boolean canShowMenu() {
        return false;
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        //注册广播
        String broadcastId = ReceiverHelper.actionName(getContext());
        IntentFilter iTactic = new IntentFilter();
        iTactic.addAction(broadcastId);
        receiver = new CouponPageReceiver(this);
        ReceiverHelper.register(getContext(), receiver, iTactic);

        //恢复滚动位置
        if (recyclerView != null) {
            // savedPosition and savedOffset stay 0 until the first detach, so the first attach
            // scrolls to the top.
            recyclerView.setSelectionOffset(savedPosition, savedOffset);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == emptyView) {
            // The retry text is hidden before reloading, and a later failure makes it visible
            // again with the message.
            emptyView.setVisibility(INVISIBLE);
            page = 1;
            loadPage(page);
        }
    }

    public void refresh() {
        if (adapter != null) {
            // Reloads from page 1, so a successful reply replaces the current items.
            page = 1;
            loadPage(page);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        //解注册广播
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }

        super.onDetachedFromWindow();

        //保存滚动位置
        if (recyclerView != null) {
            // Saves the first visible index and the top of child 0, or 0 when there is no child,
            // so the next attach can scroll back to the same spot.
            savedPosition = recyclerView.getFirstVisibleIndex();
            View itemView = recyclerView.getListView().getChildAt(0);
            savedOffset = itemView == null ? 0 : itemView.getTop();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            recyclerView.finishLoading();
        }
    }
}
