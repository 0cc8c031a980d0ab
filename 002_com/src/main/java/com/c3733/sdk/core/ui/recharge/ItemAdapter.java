/*
 * Feeds the recharge-page list from the ActionItem list that LoadCallback builds, giving every row
 * the response's PtbInfo and the tap callback. getCount sets the empty flag that getView reads.
 * The list therefore always reports at least one row, and a null or empty list yields a single
 * empty-state row. getItem and getItemId return fixed values, so rows are told apart only by
 * position.
 */
package com.c3733.sdk.core.ui.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.helper.ActionItem;
import com.c3733.sdk.core.helper.DimenUtils;
import com.c3733.sdk.core.helper.PtbInfo;
import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.EmptyDataView;

import java.util.List;

/**
 * 业务项列表的 Adapter。
 *
 * <p>有三种展示形态：
 * <ul>
 *   <li>列表为空 → 空态视图；</li>
 *   <li><code>icon</code> 字段非空 → 正常业务项，渲染为 {@link ItemView}（可复用 <code>convertView</code>）；</li>
 *   <li><code>icon</code> 为空 → 分隔条（16dp 灰色占位）。</li>
 * </ul>
 */
public final class ItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<ActionItem> items;
    private final ClickCallback<ActionItem> listener;
    private PtbInfo ptbInfo;
    /**
     * Written by getCount and read by getView, so it depends on the count having been asked for
     * before views are requested.
     */
    private boolean empty;

    public ItemAdapter(Context context, List<ActionItem> items, PtbInfo ptbInfo, ClickCallback<ActionItem> listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.ptbInfo = ptbInfo;
    }

    @Override
    public int getCount() {
        if (items == null || items.isEmpty()) {
            empty = true;
            // One slot for the empty-state view. For example, a null list gives a count of 1, not
            // 0.
            return 1;
        }
        empty = false;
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (empty) {
            // Built anew on every call, because convertView is not reused for the empty state.
            EmptyDataView emptyDataView = new EmptyDataView(context);
            emptyDataView.setMessage(LocaleStrings.noData);
            return emptyDataView;
        }

        ActionItem item = items.get(position);

        if (!TextUtils.isEmpty(item.icon)) {
            final ItemView itemView;
            // A recycled view is reused only when it is an ItemView. A recycled divider or
            // empty-state view is dropped and a new row is built.
            if (!(convertView instanceof ItemView)) {
                itemView = new ItemView(context);
                itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            } else {
                itemView = (ItemView) convertView;
            }

            // bind resets the arrow, texts, icon and click listener, so a recycled row carries
            // over nothing from its previous item.
            itemView.bind(item, ptbInfo, listener);
            return itemView;
        } else {
            // icon 为空 → 分隔条（16dp 灰色）
            View view = new View(context);
            view.setBackgroundColor(0xfff5f5f6);
            final AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DimenUtils.dp(16));
            // AbsListView.LayoutParams is needed because the view is handed straight to the
            // ListView.
            view.setLayoutParams(layoutParams);
            return view;
        }
    }
}
