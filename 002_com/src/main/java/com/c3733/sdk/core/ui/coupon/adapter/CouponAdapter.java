/*
 * Feeds coupon entities to a list as CouponCard rows. When the list is null or empty, it shows a
 * single empty-state row saying there are no vouchers instead. Each bound card gets the shared
 * item callback and a fresh click listener. That listener forwards the card's entity and the
 * adapter's display mode to the registered OnCouponItemClickListener.
 */
package com.c3733.sdk.core.ui.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.bean.CouponEntity;
import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.coupon.panel.CouponCard;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

/**
 * 优惠券适配器
 */
public final class CouponAdapter extends BaseAdapter {

    private Context context;
    private List<CouponEntity> items;
    private TwoArgCallback<Integer, Object> itemCallback;
    /**
     * Set by getCount and read by getView, so getView depends on getCount having run for the
     * current data, as a ListView does before it asks for rows.
     */
    private boolean empty;
    /** 列表显示模式，默认-1 */
    int displayMode;
    OnCouponItemClickListener itemListener;

    public CouponAdapter(Context context, List<CouponEntity> items) {
        this(context, items, -1);
    }

    public CouponAdapter(Context context, List<CouponEntity> items, int displayMode) {
        this.context = context;
        this.items = items;
        this.displayMode = displayMode;
    }

    public final void setItemCallback(TwoArgCallback<Integer, Object> itemCallback) {
        this.itemCallback = itemCallback;
    }

    public final void setItemListener(OnCouponItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public final int getCount() {
        // A null or empty list still reports one row so that the placeholder can be drawn.
        if (items == null || items.isEmpty()) {
            empty = true;
            return 1;
        }
        empty = false;
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (empty) {
            EmptyDataView dataView = new EmptyDataView(context);
            dataView.setMessage(LocaleStrings.noVouchers);
            return dataView;
        }

        CouponCard card;
        // A recycled view is reused only if it is a CouponCard; the empty placeholder, for
        // example, is never reused as a card.
        if (view == null || !(view instanceof CouponCard)) {
            card = new CouponCard(context, new CouponAdapterListener(this));
            card.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            card = (CouponCard) view;
        }
        CouponEntity ce = items.get(position);
        card.bindCoupon(ce, displayMode);
        card.setCallback(itemCallback);
        // The listener is replaced on every bind so a reused card reports the entity it now shows,
        // not the one it was created for.
        card.setOnClickListener(new CouponItemClickListener(this, ce));
        return card;
    }
}
