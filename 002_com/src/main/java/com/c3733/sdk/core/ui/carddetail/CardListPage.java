/*
 * The "my gifts" list shown by GiftBarView: the user's received gifts, page by page. loadPage
 * sends AccountApi.requestGiftList and ListLoadCallback fills cards, advances page, adds the
 * SignInBannerView footer on a non-empty first page and reports TRUE or FALSE to resultCallback.
 * Pull-to-refresh starts again at page 1, load-more asks for page, and a row tap opens the gift's
 * code in a GiftDialog.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.cardlist.ItemClickListener;
import com.c3733.sdk.core.ui.gift.SignInBannerView;
import com.c3733.sdk.core.widget.FlingSafeListView;
import com.c3733.sdk.core.widget.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class CardListPage extends BaseView2 implements ItemClickListener, LoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    FlingSafeListView listView;
    List<CardInfo> cards;
    GiftListAdapter adapter;
    /**
     * The next page to request; ListLoadCallback advances it after each non-empty page.
     */
    int page = 1;
    SignInBannerView headerView;
    ClickCallback resultCallback;

    /**
     * The host is one of the float views that push GiftBarView; the list itself does not use it.
     */
    public CardListPage(Context context, View host) {
        super(context);
        listView = new FlingSafeListView(context);
        listView.initListStyle();
        listView.setClipToPadding(false);
        cards = new ArrayList<>();
        adapter = new GiftListAdapter(context, cards);
        adapter.clickListener = this;
        listView.setListAdapter(adapter);
        listView.setRefreshListener(this);
        listView.setLoadMoreListener(this);
        addView(listView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        LoadingDialog.show();
        loadPage(page);
    }

    public final void setCallback(ClickCallback callback) {
        this.resultCallback = callback;
    }

    void loadPage(int page) {
        // Page 1 replaces the rows, any other page appends them.
        AccountApi.requestGiftList(page, new ListLoadCallback(this, page));
    }

    @Override
    protected final void initViews(Context context) { }

    @Override
    protected final void initState() { }

    @Override
    protected final void initEvents(Context context) { }

    @Override
    public final void onRefresh() {
        page = 1;
        loadPage(page);
    }

    @Override
    public final void onLoadMore() {
        loadPage(page);
    }

    @Override
    public final void onItemSelected(CardInfo card) {
        if (card != null) {
            new GiftDialog(getContext()).setGift(card);
        }
    }

    @Override
    public void onClick(View v) {
    }
}
