package com.c3733.sdk.core.adapter;

import android.content.Context;

import com.c3733.sdk.core.widget.MenuItem;

import java.util.List;

/**
 * Rows of a menu list: each MenuItem's label.
 */
public class MenuAdapter extends TextRowAdapter<MenuItem> {

    public MenuAdapter(Context context, List<MenuItem> items) {
        super(context, items, 24, 80);
    }

    public MenuAdapter(Context context, Object owner, List<MenuItem> items) {
        this(context, items);
    }

    @Override
    protected CharSequence rowText(MenuItem item) {
        return item.label;
    }
}
