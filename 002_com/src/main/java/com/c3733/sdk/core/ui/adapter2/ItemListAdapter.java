/*
 * Adapts a fixed list of DetailEntity for a list view. Each row is a DetailItemView wired to the
 * shared callback, and a "no data" placeholder takes the place of a null or empty list. getCount
 * sets showEmpty and getView reads only that flag, so rows are built in step with the last count.
 */
package com.c3733.sdk.core.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.bean.DetailEntity;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.tools.speed.DetailItemListener;
import com.c3733.sdk.core.ui.tools.speed.DetailItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class ItemListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The reference is fixed at construction. The adapter refreshes only if the caller changes
     * this list's contents and then notifies it.
     */
    private final List<DetailEntity> items;
    private final DetailItemListener callback;
    private boolean showEmpty;

    public ItemListAdapter(Context context, DetailItemListener callback, List<DetailEntity> items) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final int getCount() {
        // A null or empty list counts as one row, which holds the placeholder.
        if (items == null || items.isEmpty()) {
            showEmpty = true;
            return 1;
        } else {
            showEmpty = false;
            return items.size();
        }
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        final View result;
        // Unlike a direct list check, this trusts the flag from getCount. If getView runs with a
        // stale flag, it indexes items.
        if (showEmpty) {
            final EmptyDataView emptyDataView = new EmptyDataView(context);
            emptyDataView.setMessage(LocaleStrings.noData);
            result = emptyDataView;
        } else {
            DetailItemView row;
            // Only new rows receive the callback. Reused rows keep the one they were built with,
            // which is the same final instance.
            if (!(convertView instanceof DetailItemView)) {
				row = new DetailItemView(context, callback);
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                row = (DetailItemView) convertView;
            }

            final DetailEntity item = items.get(position);
            row.bind(item);
            result = row;
        }
        return result;
    }
}
