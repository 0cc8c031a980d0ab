/*
 * Lists OptionEntry rows as NoticeItemView views, or one no-data placeholder when the list is null
 * or empty, and gives each row an OptionClickListener that reports selections to the
 * SelectListener set through setSelectListener. listener and context are package-private because
 * OptionClickListener reads them.
 */
package com.c3733.sdk.core.ui.popup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.net.OptionEntry;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.info.GiftItemView;
import com.c3733.sdk.core.ui.info.NoticeItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class OptionAdapter extends BaseAdapter{

    SelectListener listener;
    private List<OptionEntry> items;
    Context context;
    private boolean emptyFlag;

    public OptionAdapter(Context context, List<OptionEntry> data) {
        this.context = context;
        items = data;
    }

    public final void setSelectListener(SelectListener callback) {
        listener = callback;
    }

    /**
     * Swaps in a new list and notifies the view, which then calls getCount again and so recomputes
     * emptyFlag; passing null shows the placeholder.
     */
    public final void setItems(List<OptionEntry> data) {
        items = data;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // One placeholder row when empty; emptyFlag records which kind of row getView must build.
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
            NoticeItemView itemView;
            if (convertView == null || !(convertView instanceof NoticeItemView)) {
                itemView = new NoticeItemView(context);
                itemView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                itemView = (NoticeItemView) convertView;
            }
            itemView.bindNotice(items.get(position));
            // A new OptionClickListener is set on every bind; it holds only the adapter, and the
            // entry comes from the clicked view's tag.
            itemView.setOnClickListener(new OptionClickListener(this));
            item = itemView;
        }
        return item;
    }
}
