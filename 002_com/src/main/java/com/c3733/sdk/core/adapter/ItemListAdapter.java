/*
 * Drop-down adapter whose rows are ItemRowView instances built with the owning popup; each row is
 * rebound to the DimenUtils entry at its position.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.ui.popup.ItemListPopup;
import com.c3733.sdk.core.ui.popup.ItemRowView;

import java.util.List;

/**
 * Rows of the item drop-down: one ItemRowView per entry.
 */
public class ItemListAdapter extends ItemsAdapter<DimenUtils> {

    private final Context context;
    private final ItemListPopup popup;

    public ItemListAdapter(Context context, ItemListPopup popup, List<DimenUtils> items) {
        super(items);
        this.context = context;
        this.popup = popup;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is an ItemRowView. A new row is built with the
        // popup, and bind then sets its content for this position.
        ItemRowView row = convertView instanceof ItemRowView ? (ItemRowView) convertView : new ItemRowView(popup, context);
        row.bind(items.get(position));
        return row;
    }
}
