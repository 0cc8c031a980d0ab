/*
 * Shows CouponItem models as CouponItemView rows, falling back to one empty-data row when the list
 * is null or empty. Rows carry no click handling; each bind only calls setCoupon.
 */
package com.c3733.sdk.core.ui.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.model.CouponItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.coupon.panel.CouponItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

/**
 * 优惠券列表项适配器
 */
public final class CouponListAdapter extends BaseAdapter {

    private final Context context;
    private final List<CouponItem> items;
    /**
     * Written by getCount and read by getView; for an empty list, the count of 1 stands for the
     * placeholder row.
     */
    private boolean empty;

    public CouponListAdapter(Context context, List<CouponItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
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
            dataView.setMessage(LocaleStrings.noData);
            return dataView;
        }

        CouponItemView card;
        // instanceof also rejects null, so any non-card view, such as the placeholder, leads to a
        // new CouponItemView that fills the width and wraps its height.
        if (view instanceof CouponItemView) {
            card = (CouponItemView) view;
        } else {
            card = new CouponItemView(context);
            card.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        card.setCoupon(items.get(position));
        return card;
    }
}
