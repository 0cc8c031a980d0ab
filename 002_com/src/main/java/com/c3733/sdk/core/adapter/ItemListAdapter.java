package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.ui.popup.ItemListPopup;
import com.c3733.sdk.core.ui.popup.ItemRowView;

import java.util.List;

/**
 * Rows of the item drop-down: one ItemRowView per entry.
 */
public class ItemListAdapter extends BaseAdapter {

    private final Context context;
    private final ItemListPopup popup;
    private final List<DimenUtils> items;

    public ItemListAdapter(Context context, ItemListPopup popup, List<DimenUtils> items) {
        this.context = context;
        this.popup = popup;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemRowView row = convertView instanceof ItemRowView ? (ItemRowView) convertView : new ItemRowView(popup, context);
        row.bind(items.get(position));
        return row;
    }
}
