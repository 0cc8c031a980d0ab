/*
 * Lists FeedbackItem entries as FeedbackItemView rows, or shows one no-data placeholder row when
 * the list is null or empty. getCount records the empty case in emptyFlag and getView reads it, so
 * getCount has to run first, as ListView does. Rows get no click handling here, and getItem and
 * getItemId return null and 0 for every position.
 */
package com.c3733.sdk.core.ui.popup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.net.FeedbackItem;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.info.FeedbackItemView;
import com.c3733.sdk.core.ui.info.GiftItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class DetailAdapter extends BaseAdapter {

    private List<FeedbackItem> items;
    private Context context;
    private boolean emptyFlag;

    public DetailAdapter(Context context, List<FeedbackItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null or empty list still counts as one row so the placeholder can be drawn.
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
        if (emptyFlag) {
            EmptyDataView dataView = new EmptyDataView(context);
            dataView.setMessage(LocaleStrings.noData);
            item = dataView;
        } else {
            FeedbackItemView itemView;
            if (convertView == null || !(convertView instanceof FeedbackItemView)) {
                itemView = new FeedbackItemView(context);
                // Fresh rows get full-width, wrap-content list params.
                itemView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                itemView = (FeedbackItemView) convertView;
            }
            itemView.bindFeedback(items.get(position));
            item = itemView;
        }
        return item;
    }

}
