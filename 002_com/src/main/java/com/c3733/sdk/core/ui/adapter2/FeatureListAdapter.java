/*
 * Adapts a list of TitleContentItem for a list view, showing one title/content row per item, or a
 * single "no data" placeholder row when the list is null or empty. getCount records which case
 * applies in showEmpty, and getView reads that flag, so getView relies on getCount having run
 * first for the current data. Rows are reused when the recycled view is already a
 * TitleContentItemView. A new placeholder view is built on every call.
 */
package com.c3733.sdk.core.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.bean.TitleContentItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.tools.speed.TitleContentItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class FeatureListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Stays null until setItems receives a non-null list. The adapter stores the caller's
     * reference, so later changes to that list show after the next refresh.
     */
    private List<TitleContentItem> items;
    /**
     * Written only by getCount and read by getView, so it describes the data as of the last count.
     */
    private boolean showEmpty;

    public FeatureListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored, which keeps the previous list and skips the refresh.
     */
    public final void setItems(List<TitleContentItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public final int getCount() {
        // An empty list still reports one row, so the list has a slot for the placeholder. For
        // example, 0 items gives 1, and 3 items gives 3.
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
        // The list is checked again here, so the placeholder still appears if getView runs before
        // getCount has set the flag.
        if (showEmpty || items == null || items.isEmpty()) {
            final EmptyDataView emptyDataView = new EmptyDataView(context);
            emptyDataView.setMessage(LocaleStrings.noData);
            result = emptyDataView;
        } else {
            TitleContentItemView row;
            // A recycled view can be an earlier EmptyDataView placeholder. The instanceof test
            // then builds a fresh row instead of casting it.
            if (!(convertView instanceof TitleContentItemView)) {
                row = new TitleContentItemView(context);
                // List children need AbsListView.LayoutParams. The row fills the width, and its
                // height follows its content.
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                row = (TitleContentItemView) convertView;
            }

            final TitleContentItem item = items.get(position);
            row.bind(item);
            result = row;
        }
        return result;
    }
}
