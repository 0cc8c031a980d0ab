/*
 * Adapts a list of CardInfo to SimpleCardItemView rows, or to a single EmptyDataView row when the
 * list is null or empty. Each row holds the adapter and reports a chosen card through
 * dispatchSelect, which passes it to the ItemClickListener when one is set.
 */
package com.c3733.sdk.core.ui.cardlist;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.CardInfo;
import com.c3733.sdk.core.ui.card.detail.SimpleCardItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class SimpleCardAdapter extends BaseAdapter {

    private Context context;
    private List<CardInfo> items;
    private boolean empty;
    private ItemClickListener listener;

    public SimpleCardAdapter(Context ctx, List<CardInfo> data) {
        context = ctx;
        items = data;
    }

    public void dispatchSelect(CardInfo card) {
        if (listener != null) {
            listener.onItemSelected(card);
        }
    }

    public void setListener(ItemClickListener l) {
        listener = l;
    }

    @Override
    public int getCount() {
        // an empty list still shows one row: the empty-data placeholder
        int count = items == null || items.isEmpty() ? 1 : items.size();
        // getView reads this flag to decide between the placeholder and a card row, so it follows
        // the most recent getCount call.
        empty = items == null || items.isEmpty();
        return count;
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (empty) return new EmptyDataView(context);
        Log.e("getView2====",pos+"");
        SimpleCardItemView item;
        // A null or non-matching convertView fails the instanceof test and gets a new row; a
        // recycled SimpleCardItemView is bound to the new card instead.
        if (!(convertView instanceof SimpleCardItemView)) {
            item = new SimpleCardItemView(context, this);
        } else {
            item = (SimpleCardItemView) convertView;
        }
        item.bind(items.get(pos));
        return item;
    }

}
