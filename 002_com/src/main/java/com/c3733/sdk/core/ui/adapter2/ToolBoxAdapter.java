/*
 * Adapts a list of ToolItem for a list view. Each row is an ActionCardView bound to its item and
 * to the FloatView host, and a "no data" placeholder takes the place of a null or empty list.
 * getCount sets showEmpty and getView reads that flag, so views follow the last count. Every bind
 * is logged.
 */
package com.c3733.sdk.core.ui.adapter2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.bean.ToolItem;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.ui.floatview.FloatView;
import com.c3733.sdk.core.ui.floatview.view.ToolItemListener;
import com.c3733.sdk.core.ui.speed.ActionCardView;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

public class ToolBoxAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * This host goes with every item to bindItem, and the adapter never changes it after
	 * construction.
	 */
	private FloatView floatHost;
    private final List<ToolItem> items;
    private final ToolItemListener callback;
	private boolean showEmpty;

	public ToolBoxAdapter(Context context, FloatView floatHost, ToolItemListener callback, List<ToolItem> items) {
		this.context = context;
		this.floatHost = floatHost;
		this.items = items;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// One row is reported when there are no items, to hold the placeholder. With 4 items it
		// reports 4.
		if (items == null || items.isEmpty()) {
			showEmpty = true;
			return 1;
		} else {
			showEmpty = false;
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View result;
		// getView relies on the flag from the latest getCount rather than checking the list
		// itself.
		if (showEmpty) {
			final EmptyDataView emptyDataView = new EmptyDataView(context);
			emptyDataView.setMessage(LocaleStrings.noData);
			result = emptyDataView;
        } else {
            final ActionCardView toolBoxItem;
            // A recycled placeholder or other view type fails this test, so a new card is built
            // with the callback and list layout params.
            if (!(convertView instanceof ActionCardView)) {
                toolBoxItem = new ActionCardView(context, callback);
                toolBoxItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                toolBoxItem = (ActionCardView) convertView;
            }
			final ToolItem item = items.get(position);
			// This runs on every getView call, so scrolling that rebinds rows logs each item
			// again.
			Logger.log(ToolBoxAdapter.class.getSimpleName(), "toolBoxItem " + item);
			toolBoxItem.bindItem(item, floatHost);
			result = toolBoxItem;
        }
		return result;
	}
}
