/*
 * Binds AgreementLinks entries to GiftItemView rows, handing each row the shared TwoArgCallback
 * given at construction, or shows one no-data placeholder row when the list is null or empty.
 * emptyFlag is set in getCount and read in getView, so the count must be taken before views are
 * requested.
 */
package com.c3733.sdk.core.ui.popup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.callback.TwoArgCallback;
import com.c3733.sdk.core.net.AgreementLinks;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.info.GiftItemView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public final class GridAdapter extends BaseAdapter {

    private Context context;
    private List<AgreementLinks> items;
    private final TwoArgCallback<Integer, AgreementLinks> callback;
    private boolean emptyFlag;

    public GridAdapter(Context context, List<AgreementLinks> items, TwoArgCallback<Integer, AgreementLinks> callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final int getCount() {
        // For example null or an empty list gives a count of 1 with emptyFlag true, while three
        // entries give 3 with emptyFlag false.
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
            GiftItemView gif;
            // Reuses convertView only when it is already a GiftItemView, so a recycled placeholder
            // is never bound; new rows get full-width, wrap-content params.
            if (convertView == null || !(convertView instanceof GiftItemView)) {
                gif = new GiftItemView(context);
                gif.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                gif = (GiftItemView) convertView;
            }
            gif.bind(items.get(position), callback);
            item = gif;
        }
        return item;
    }

}
