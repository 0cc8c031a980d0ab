/*
 * Shows a paged feedback list, with an empty-state text that doubles as a retry button. The
 * constructor builds the views and requests page 1 at once. RefreshListener restarts from page 1,
 * FeedbackLoadMoreListener asks for the current page, and FeedbackListCallback fills feedbacks,
 * advances page and notifies the adapter. The scroll position is saved on detach and restored on
 * attach.
 */
package com.c3733.sdk.core.ui.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.PrizeCard;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.FeedbackItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.FloatMenuView2;
import com.c3733.sdk.core.ui.popup.adapter.DetailAdapter;
import com.c3733.sdk.core.widget.FlingSafeListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈列表
 */
public final class RebateListView extends BaseView2 implements FloatMenuView2 {

    /**
     * Package-visible because FeedbackListCallback and the listeners read and change these fields
     * directly.
     */
    DetailAdapter adapter;
    List<FeedbackItem> feedbacks;
    FlingSafeListView recyclerView;
    /**
     * The next page to request. It starts at 1 and only FeedbackListCallback advances it, after a
     * page returns items.
     */
    int page = 1;
    TextView emptyView;
    OnCountListener countListener;

    /**
     * The first visible row and its top offset, saved in onDetachedFromWindow. Both stay 0 until
     * the first detach.
     */
    private int scrollPosition;
    private int scrollTop;

    public RebateListView(Context context) {
        super(context);
        setBackgroundColor(0xfff2f2f2);
        emptyView = PrizeCard.createPlainTextView(context, LocaleStrings.noData,
                0xff888888, getPixelWith750(26));
        emptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty view is added before the list. The callback switches visibility between the
        // two rather than relying on stacking.
        this.addView(emptyView, layoutParams);
        emptyView.setOnClickListener(this);
        recyclerView = new FlingSafeListView(context);
        recyclerView.initListStyle();
        recyclerView.setClipToPadding(false);
        feedbacks = new ArrayList<>();
        adapter = new DetailAdapter(getContext(), feedbacks);
        recyclerView.setListAdapter(adapter);
        recyclerView.setRefreshListener(new RefreshListener(this));
        recyclerView.setLoadMoreListener(new FeedbackLoadMoreListener(this));
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(recyclerView, listParams);
        page = 1;
        // The first request is sent from the constructor, before the view is attached anywhere.
        loadPage(page);
    }

    @Override
    protected void initViews(Context context) {

    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData(Context context) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (recyclerView != null) {
            // Reapplies the saved row and offset, so the list comes back where it was left.
            recyclerView.setSelectionOffset(scrollPosition, scrollTop);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recyclerView != null) {
            scrollPosition = recyclerView.getFirstVisibleIndex();
            View firstChild = recyclerView.getChildAt(0);
            // An empty list has no child at index 0, so its offset is saved as 0.
            scrollTop = firstChild != null ? firstChild.getTop() : 0;
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE && recyclerView != null) {
            recyclerView.finishLoading();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == emptyView) {
            // The retry text is hidden while page 1 reloads. FeedbackListCallback shows it again
            // if the request fails.
            emptyView.setVisibility(View.INVISIBLE);
            page = 1;
            loadPage(page);
        }
    }

    public void setCountListener(OnCountListener listener) {
        this.countListener = listener;
    }

    @Override
    public boolean canShowMenu() {
        // Both state checks always return false for this view.
        return false;
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }

    void loadPage(int page) {
        AccountApi.getFeedbacks(page, new FeedbackListCallback(this, page));
    }

}
