/*
 * Lists FilterItem rows as RebateItemView views, each wired to its own ItemClickAction, and shows
 * a single no-items placeholder when the list is null or empty. getCount sets emptyFlag and
 * getView then reads it, so getCount has to run before getView, as ListView does.
 */
package com.c3733.sdk.core.ui.popup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.bean.FilterItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.view.FloatTabsView;
import com.c3733.sdk.core.ui.info.RebateItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class ItemAdapter extends BaseAdapter {

    final Context context;
    final FloatTabsView callback;
    final List<FilterItem> items;
    private boolean emptyFlag;

    public ItemAdapter(Context context, FloatTabsView callback, List<FilterItem> items) {
        this.context = context;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // Reports one row for the placeholder; for example an empty list gives a count of 1 and
        // emptyFlag true.
        if (items == null || items.isEmpty()) {
            emptyFlag = true;
            return 1;
        }
        emptyFlag = false;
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        View item = null;
        // The placeholder is built fresh on every call and never recycled.
        if (emptyFlag) {
            EmptyDataView dataView = new EmptyDataView(context);
            dataView.setMessage(LocaleStrings.noData);
            item = dataView;
        } else {
            RebateItemView itemView;
            // Reuses convertView only when it is a RebateItemView, so a recycled placeholder is
            // never bound to data.
            if (convertView == null || !(convertView instanceof RebateItemView)) {
                itemView = new RebateItemView(context);
            } else {
                itemView = (RebateItemView) convertView;
            }
            FilterItem bean = items.get(position);
            itemView.bindItem(bean);
            // A new listener on each bind captures this row's item and position, replacing the one
            // left from the view's previous row.
            itemView.setActionListener(new ItemClickAction(this, bean, position));
            item = itemView;
        }
        return item;
    }

}
