package com.c3733.sdk.core.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list of items: one row per item, the row's id its position.
 */
public abstract class ItemsAdapter<E> extends BaseAdapter {

    protected final List<E> items;

    protected ItemsAdapter(List<E> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
