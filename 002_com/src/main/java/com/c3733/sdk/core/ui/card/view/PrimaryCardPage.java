/*
 * The "game gifts" tab of the two-tab gift panel (FloatTwoTabsView): the game's gifts
 * (AccountApi.fetchGifts, first page) in CardItemView rows through CardAdapter, with
 * pull-to-refresh. A tapped card opens its detail page on the host; a link the rows hand on (the
 * exclusive-gift or SVIP page) opens as a page of the host. Tagged cards come first, as in the
 * gift panel.
 */
package com.c3733.sdk.core.ui.card.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.net.AccountApi;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.ui.BaseView2;
import com.c3733.sdk.core.ui.cardlist.CardAdapter;
import com.c3733.sdk.core.ui.cardlist.CardListener;
import com.c3733.sdk.core.ui.floatview.view.FloatTwoTabsView;
import com.c3733.sdk.core.widget.FlingSafeListView;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its adapter's card listener and click callback and as the list's refresh listener, so
 * all three event paths end in this class.
 */
@SuppressLint("ViewConstructor")
public final class PrimaryCardPage extends BaseView2 implements CardListener, ClickCallback<String>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * May be null; the two methods that open pages check it and otherwise do nothing.
     */
    private final FloatTwoTabsView host;
    /**
     * Handed to the adapter at construction and refilled in place by GiftsCallback, so the adapter
     * keeps reading the same list object.
     */
    private final List<CardInfo> cards = new ArrayList<>();
    private FlingSafeListView listView;
    private CardAdapter adapter;
    /**
     * True from refresh until GiftsCallback gets a reply, success or failure; while set, a second
     * request is not sent.
     */
    private boolean requesting;

    public PrimaryCardPage(Context context, FloatTwoTabsView host) {
        super(context);
        this.host = host;
        adapter = new CardAdapter(context, cards, this);
        adapter.setListener(this);
        // listView is not assigned in this constructor; it must already have been built by
        // initView before this line runs.
        listView.setListAdapter(adapter);
        listView.setRefreshListener(this);
        // Loads the first page as soon as the page is created.
        refresh();
    }

    @Override
    protected void initView(Context context) {
        listView = new FlingSafeListView(context);
        listView.initListStyle();
        listView.setClipToPadding(false);
        addView(listView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /** Loads the gift list again from the first page; ignored while a load runs. */
    public void refresh() {
        // A pull while a load is still running is dropped here, so two replies never fill the list
        // at once.
        if (requesting) {
            return;
        }
        requesting = true;
        AccountApi.fetchGifts(1, new GiftsCallback(this));
    }

    @Override
    public void onCardPicked(CardInfo card) {
        if (card != null && host != null) {
            host.showDialog(card);
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onValueChanged(String url) {
        if (!ShadowHookConfig.isNullOrEmpty(url) && host != null) {
            // Opens the link with an empty title; a null or empty link is ignored.
            host.showPopup(url, "");
        }
    }

    static final class GiftsCallback extends ApiCallback {
        private final PrimaryCardPage page;

        GiftsCallback(PrimaryCardPage page) {
            this.page = page;
        }

        @Override
        public void onSuccess(ApiResponse response) {
            // The flag and the refresh indicator are cleared before the reply is checked, so an
            // error reply also lets the next refresh through.
            page.requesting = false;
            page.listView.finishLoading();
            if (!response.isSuccess()) {
                ShadowHookConfig.showToast(response.getMessage());
                return;
            }
            JSONArray array = response.getArray("list");
            // A reply without a list keeps the rows already shown.
            if (array == null) {
                return;
            }
            List<CardInfo> loaded = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                CardInfo card = new CardInfo(array.optJSONObject(i));
                // Tagged cards go to index 0 in arrival order, so they end up first but reversed:
                // tagged A, plain B, tagged C gives C, A, B.
                if (ShadowHookConfig.isNullOrEmpty(card.tag)) {
                    loaded.add(card);
                } else {
                    loaded.add(0, card);
                }
            }
            // Swapped only after the whole reply is parsed; a list with no entries clears the
            // rows.
            page.cards.clear();
            page.cards.addAll(loaded);
            page.listView.removeLoadingFooter();
            page.adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(int code, String message) {
            page.requesting = false;
            page.listView.finishLoading();
            ShadowHookConfig.showToast(message);
        }
    }
}
