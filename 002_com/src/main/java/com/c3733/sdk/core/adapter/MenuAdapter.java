/*
 * Menu rows use TextRowAdapter's one-line layout with side padding 24 and height 80. rowText joins
 * the label and the coloured text, and getView then adds the end icon to the row the base class
 * built.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ResourceUtil;
import com.c3733.sdk.core.widget.MenuItem;

import java.util.List;

/**
 * Rows of a menu list: each MenuItem's label, then its text in the text colour, with its end icon
 * at the row's end where given.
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
        // The label comes first; if text is null or empty the row shows only the label.
        SpannableStringBuilder row = new SpannableStringBuilder(item.label);
        if (!TextUtils.isEmpty(item.text)) {
            row.append("  ");
            // The span starts after the two spaces, so only item.text takes textColor. For
            // example, label "Coins" with text "20" colours just the last two characters of "Coins
            // 20".
            int start = row.length();
            row.append(item.text);
            row.setSpan(new ForegroundColorSpan(item.textColor), start, row.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        // This runs on every bind, recycled rows included, so a reused row does not keep the icon
        // of the item it showed before.
        row.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtil.getDrawable(items.get(position).endIcon), null);
        return row;
    }
}
