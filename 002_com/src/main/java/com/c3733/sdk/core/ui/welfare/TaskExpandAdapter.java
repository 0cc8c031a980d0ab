/*
 * Feeds a list of MissionItem rows to a list widget, one TaskItemView per row. Lists longer than
 * three rows show only the first three until setExpanded(true) is called. Every row gets the type
 * and FloatPageHost given to the constructor. Each new row keeps a reference to this adapter, so
 * claim callbacks can refresh the whole list. The list is held by reference, so outside changes
 * appear only after notifyDataSetChanged.
 */
package com.c3733.sdk.core.ui.welfare;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.MissionItem;
import com.c3733.sdk.core.ui.floatview.view.FloatPageHost;

import java.util.List;

public final class TaskExpandAdapter extends BaseAdapter {
    private final Context context;

    private final List<MissionItem> tasks;

    private boolean expanded = false;

    private int type;

    private FloatPageHost callback;

    public TaskExpandAdapter(Context context, int type, FloatPageHost callback, List<MissionItem> tasks) {
        this.context = context;
        this.type = type;
        this.callback = callback;
        this.tasks = tasks;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
        // Refreshing right away makes the list re-query getCount and grow or shrink at once.
        notifyDataSetChanged();
    }

    public final boolean isExpanded() {
        return expanded;
    }

    @Override
    public final int getCount() {
        if (tasks == null || tasks.isEmpty()) {
            return 0;
        }
        // Example: 5 tasks give 3 rows when collapsed and 5 when expanded; 2 tasks give 2 rows
        // either way.
        if (tasks.size() > 3) {
            return expanded ? tasks.size() : 3;
        } else {
            return tasks.size();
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
        TaskItemView itemView;
        // A recycled view is reused only if it is a TaskItemView; otherwise a new row is built and
        // tied to this adapter.
        if (!(convertView instanceof TaskItemView)) {
            itemView = new TaskItemView(context, this);
        } else {
            itemView = (TaskItemView) convertView;
        }
        if (position > 0) {
            tasks.get(position - 1);
        }
        itemView.bind(tasks.get(position), type, callback);
        return itemView;
    }
}
