/*
 * Feeds LoginAccount rows to an Android list view where at most one row is checked. setItems
 * copies the given accounts into the adapter's own list and preselects the first one whose
 * isDefault() is true. getView builds or reuses an AccountItemView for each row. A row is checked
 * only when its account is the same object as selectedItem. ItemSelectListener is attached to each
 * newly built row view and writes selectedItem through the package-private field, so this adapter
 * and that listener share the selection.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.ui.page.ItemCallback;
import com.c3733.sdk.core.widget.AccountItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选适配器
 */
public final class ChoiceAdapter extends BaseAdapter {

    private Context context;
    private List<LoginAccount> items;
    /**
     * Package-private so ItemSelectListener can change it; getView compares it by reference with
     * ==.
     */
    LoginAccount selectedItem; // 选择的数据
    private ItemCallback callback;

    public ChoiceAdapter(Context context, ItemCallback callback) {
        this.context = context;
        this.callback = callback;
        this.items = new ArrayList<>();
    }

    public LoginAccount getSelected() {
        return selectedItem;
    }

    public void setItems(List<LoginAccount> items) {
        // A null list is ignored and leaves the rows as they were; an empty list clears them.
        if (items != null) {
            if (items != null && !items.isEmpty()) {
                // If no account in the new list is default, the previous selectedItem is kept,
                // even when that object is not in the new list.
                for (int i = 0; i < items.size(); i++) {
                    LoginAccount account = items.get(i);
                    if (account.isDefault()) {
                        selectedItem = account;
                        break;
                    }
                }
            }

            // Copies the references into the adapter's own list, so later adds or removes on the
            // caller's list don't change the rows.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        AccountItemView choiceItemView;
        if (convertView == null) {
            choiceItemView = new AccountItemView(context, callback);
            // Attached only when a view is first created; a recycled view keeps the listener from
            // its creation, which points at this same adapter.
            choiceItemView.setListener(new ItemSelectListener(this)); // 设置选中状态
        } else {
            choiceItemView = (AccountItemView) convertView;
        }

        LoginAccount entity = items.get(position);
        choiceItemView.bindData(entity, entity.isCurrent);
        // Identity check: an account from a freshly loaded list is unchecked unless it is the very
        // object held in selectedItem.
        choiceItemView.setChecked(selectedItem == entity);
        return choiceItemView;
    }
}
