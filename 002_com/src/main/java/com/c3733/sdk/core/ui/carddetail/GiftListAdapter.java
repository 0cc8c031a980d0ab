/*
 * Feeds a ListView from a gift list it holds by reference, so the owner changes that list and
 * calls notifyDataSetChanged to refresh. A null or empty list shows one EmptyDataView row instead
 * of gifts. Each GiftItemView row keeps this adapter and reads clickListener from it when tapped.
 */
package com.c3733.sdk.core.ui.carddetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.ui.cardlist.ItemClickListener;
import com.c3733.sdk.core.ui.BaseView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class GiftListAdapter extends BaseAdapter {
    ItemClickListener clickListener;
    private boolean emptyState;
    private Context context;
    private List<CardInfo> gifts;
    private EmptyDataView emptyView;

    public GiftListAdapter(Context context, List<CardInfo> gifts) {
        this.context = context;
        this.gifts = gifts;
        this.emptyView = new EmptyDataView(context);
        this.emptyView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final int getCount() {
        // getCount also records emptyState, which getView relies on. For example, an empty list
        // reports 1 row and getView returns the placeholder for it.
        if (gifts == null || gifts.isEmpty()) {
            emptyState = true;
            return 1;
        }
        emptyState = false;
        return gifts.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        BaseView baseView;
        if (this.emptyState) {
            baseView = this.emptyView;
        } else if (!(view instanceof GiftItemView)) {
            GiftItemView giftItemView = new GiftItemView(this.context, this);
            baseView = giftItemView;
            giftItemView.bind(this.gifts.get(i));
        } else {
            GiftItemView giftItemView2 = (GiftItemView) view;
            baseView = giftItemView2;
            giftItemView2.bind(this.gifts.get(i));
        }
        return baseView;
    }
}
