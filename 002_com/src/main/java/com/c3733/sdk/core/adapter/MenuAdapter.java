package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.widget.MenuItem;

import java.util.List;

/**
 * Rows of a menu list: each MenuItem's label.
 */
public class MenuAdapter extends BaseAdapter {

    private final Context context;
    private final List<MenuItem> items;

    public MenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    public MenuAdapter(Context context, Object owner, List<MenuItem> items) {
        this(context, items);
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
        TextView row;
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(DimenUtils.toPx(24), 0, DimenUtils.toPx(24), 0);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(80)));
        }
        row.setText(items.get(position).label);
        return row;
    }
}
