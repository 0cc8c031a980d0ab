/*
 * Feeds WelfareCard items to a list widget as WelfareItemView rows, with no row limit. A null or
 * empty list shows a single EmptyDataView instead. Each row gets this adapter on creation and is
 * filled through bindItem.
 */
package com.c3733.sdk.core.ui.welfare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.WelfareCard;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class TaskSimpleAdapter extends BaseAdapter implements WelfareListener {
    private final Context context;

    private final List<WelfareCard> tasks;

    private boolean empty;

    public TaskSimpleAdapter(Context context, List<WelfareCard> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    /**
     * getCount also records the empty flag that getView reads. Example: a null or empty list gives
     * a count of 1 with the flag set, and 4 entries give 4 with it cleared.
     */
    @Override
    public final int getCount() {
        if (tasks == null || tasks.isEmpty()) {
            empty = true;
            return 1;
        }
        empty = false;
        return tasks.size();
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
        if (empty) {
            // The placeholder row is built new on each call and never taken from convertView.
            return new EmptyDataView(context);
        }

        WelfareItemView itemView;
        // Only a WelfareItemView is reused, so a recycled EmptyDataView is never rebound as an
        // entry row.
        if (convertView != null && convertView instanceof WelfareItemView) {
            itemView = (WelfareItemView) convertView;
        } else {
            itemView = new WelfareItemView(context, this);
        }
        if (position > 0) {
            tasks.get(position - 1);
        }
        itemView.bindItem(tasks.get(position));

        return itemView;
    }
}
