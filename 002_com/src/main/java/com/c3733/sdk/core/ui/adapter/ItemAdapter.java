/*
 * Base list adapter that shows a single placeholder row when there is no data. getCount decides
 * whether the list is empty and stores the answer in emptyList, which getView then reads, so
 * getView relies on getCount having run for the current items. Subclasses supply view creation,
 * binding and the reuse test.
 */
package com.c3733.sdk.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public abstract class ItemAdapter<V extends View, T> extends BaseAdapter {

    public final Context context;
    public final List<T> items;
    private ClickCallback<T> binder;
    private boolean emptyList;

    public ItemAdapter(Context context, List<T> items, ClickCallback<T> binder) {
        this.context = context;
        this.items = items;
        this.binder = binder;
    }

    public abstract V createView();

    public abstract void bindView(V view, T bean, ClickCallback<T> binder);

    public abstract boolean canReuse(View convertView);

    @Override
    public int getCount() {
        // A null or empty list still reports one row, so the empty-data view has a slot to fill.
        if (items == null || items.isEmpty()) {
            emptyList = true;
            return 1;
        }
        emptyList = false;
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The placeholder is built fresh on every call, and convertView is ignored.
        if (emptyList) {
            EmptyDataView emptyDataView = new EmptyDataView(context);
            convertView = emptyDataView;
            emptyDataView.setMessage(LocaleStrings.noData);
        } else if (!canReuse(convertView)) {
            convertView = createView();
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (!emptyList) {
            bindView((V) convertView, items.get(position), binder);
        }

        return convertView;
    }

}
