package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.ui.popup.EmailSuggestPopup;

import java.util.List;

/**
 * Rows of the e-mail suggestion drop-down; the part the user typed is shown in the accent colour.
 */
public class EmailSuggestAdapter extends BaseAdapter {

    private final Context context;
    private final EmailSuggestPopup popup;
    private final List<String> items;
    private String keyword = "";

    public EmailSuggestAdapter(Context context, EmailSuggestPopup popup, List<String> items) {
        this.context = context;
        this.popup = popup;
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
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
            row.setPadding(DimenUtils.toPx(20), 0, DimenUtils.toPx(20), 0);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(90)));
        }
        String text = items.get(position);
        SpannableString span = new SpannableString(text);
        if (!keyword.isEmpty() && text.startsWith(keyword)) {
            span.setSpan(new ForegroundColorSpan(0xFFFF6905), 0, keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        row.setText(span);
        return row;
    }
}
