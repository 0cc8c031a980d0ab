/*
 * Shows a paged list of one game's coupons under a header with a centred title and a back arrow.
 * setGameInfo stores the game and requests the current page. CouponListCallback fills the shared
 * items list, advances page and notifies the adapter. The refresh and load-more listeners either
 * reset page or reuse it to request again. recyclerView, items, adapter and page are
 * package-visible so those helpers can change them directly, and the back arrow asks the
 * FloatTabsView host to reset its view.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.model.CouponItem;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.ui.coupon.adapter.CouponListAdapter;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示游戏的优惠券列表
 */
public final class CouponListView extends BaseView {

    FlingSafeListView recyclerView; //优惠券列表
    List<CouponItem> items;         //优惠券数据
    CouponListAdapter adapter;      //列表适配器
    int page = 1;                   //当前分页
    private ImageView backButton;   //头部返回按钮
    private FloatTabsView floatView;    //Tabs主界面（悬浮容器）
    private CouponEntity gameInfo;      //游戏信息

    public CouponListView(Context context, FloatTabsView floatView) {
        super(context);
        this.floatView = floatView;
    }

    void loadPage(int page) {
        // Reads gameInfo.id, so gameInfo must be set first. Each request gets its own callback
        // that carries the page it asked for, and that page decides whether the result replaces
        // items or extends them.
        AccountApi.requestGameCoupons(page, gameInfo.id, new CouponListCallback(this, page));
    }

    @Override
    protected void setListeners() {
        // Only the back arrow gets a click listener, and onClick ignores every other view.
        backButton.setOnClickListener(this);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void initViews(Context context) {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);

        RelativeLayout header = new RelativeLayout(getContext());
        TextView titleView = PrizeCard.createGravityTextView(context, LocaleStrings.myVouchers,
                Color.BLACK, Gravity.CENTER, true, dp(32));
        titleView.setBackgroundColor(Color.WHITE);
        // The title spans the full header width at 92 high. The 77-wide back arrow is added after
        // it, so it draws on top at the left edge.
        header.addView(titleView, LinearLayout.LayoutParams.MATCH_PARENT, dp(92));
        backButton = PrizeCard.createScaledImageView(context, "arrow_left_black");
        backButton.setPadding(dp(28), dp(27), dp(28), dp(27));
        header.addView(backButton, dp(77), dp(92));
        addView(header);

        View line = new View(context);
        line.setId(line.hashCode());
        line.setBackgroundColor(0xFFe5e5e5);
        addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1)));

        recyclerView = new FlingSafeListView(context);
        recyclerView.initListStyle();
        recyclerView.setClipToPadding(false);
        // The adapter holds this same list instance, so callbacks change items in place and then
        // call notifyDataSetChanged instead of replacing the list.
        items = new ArrayList<>();
        adapter = new CouponListAdapter(getContext(), items);
        recyclerView.setListAdapter(adapter);
        recyclerView.setRefreshListener(new CouponListRefreshListener(this));
        recyclerView.setLoadMoreListener(new CouponListLoadMoreListener(this));
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(recyclerView, l);
    }

    /**
     * 配置要显示的游戏信息
     */
    public void setGameInfo(CouponEntity gameInfo) {
        // A null argument is ignored: gameInfo keeps its old value and no request is sent.
        // Otherwise it loads whatever page currently holds, which is 1 on the first call.
        if (gameInfo != null) {
            this.gameInfo = gameInfo;
            loadPage(page);
        }
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            if (floatView != null) {
                floatView.resetView();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Each time the window becomes visible, the list is told to finishLoading.
        if (visibility == VISIBLE) {
            recyclerView.finishLoading();
        }
    }
}
