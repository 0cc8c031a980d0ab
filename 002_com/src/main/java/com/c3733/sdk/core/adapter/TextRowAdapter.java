/*
 * Base for adapters whose rows are single TextViews. Subclasses supply rowText for each item, and
 * getView creates or reuses the TextView and sets that text. Padding and height are design units
 * passed through DimenUtils.toPx.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;

import java.util.List;

/**
 * A list of one-line text rows, of the given side padding and height in design pixels.
 */
public abstract class TextRowAdapter<E> extends ItemsAdapter<E> {

    protected final Context context;
    private final int padding;
    private final int height;

    protected TextRowAdapter(Context context, List<E> items, int padding, int height) {
        super(items);
        this.context = context;
        this.padding = padding;
        this.height = height;
    }

    /** What the row of this item shows. */
    protected abstract CharSequence rowText(E item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row;
        // Styling is applied only when a row is created, and a reused TextView keeps it. A
        // subclass that changes a row's look per item, as MenuAdapter does with its icon, must
        // reset that look on every bind.
        if (convertView instanceof TextView) {
            row = (TextView) convertView;
        } else {
            row = new TextView(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setTextColor(Color.DKGRAY);
            row.setPadding(DimenUtils.toPx(padding), 0, DimenUtils.toPx(padding), 0);
            // AbsListView.LayoutParams is the layout type a list view's children carry; it fixes
            // every row at the same height.
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(height)));
        }
        row.setText(rowText(items.get(position)));
        return row;
    }
}
