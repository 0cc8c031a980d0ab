/*
 * Lists LoginAccount rows with at most one selected row, and reports every selection change to a
 * SelectCallback. setItems resets the selection to the first default account and announces it.
 * After that, ItemToggleListener, attached to each newly built row view, moves the selection when
 * a row is picked and calls the same callback. It does this through the package-private
 * selectedItem and listener fields.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.widget.AccountItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可选中切换的适配器
 */
public final class SelectableAdapter extends BaseAdapter {

	private Context context;
	private List<LoginAccount> items;
	LoginAccount selectedItem; // 选择的数据
	SelectCallback listener;

	public SelectableAdapter(Context context, SelectCallback listener) {
		this.context = context;
		this.items = new ArrayList<>();
		this.listener = listener;
	}

	public LoginAccount getSelected() {
		return selectedItem;
	}

	public void setItems(List<LoginAccount> items) {
		// A null or empty list is ignored entirely, keeping the old rows and the old selection.
		if (items != null && !items.isEmpty()) {
			if (items != null && !items.isEmpty()) {
				// Reset first so that a list with no default account leaves nothing selected, and
				// the callback then receives null.
				selectedItem = null;
				for (int i = 0; i < items.size(); i++) {
					LoginAccount account = items.get(i);
					if (account.isDefault()) {
						selectedItem = account;
						break;
					}
				}

				if (listener != null) {
					// Fires before the rows are replaced below, so the callback runs while the old
					// rows are still in the adapter.
					listener.onSelected(selectedItem);
				}
			}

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
		AccountItemView accountItemView;
		if (convertView == null) {
			// The SelectCallback is also passed as the row's ItemCallback, which it extends.
			accountItemView = new AccountItemView(context, listener);
			accountItemView.setListener(new ItemToggleListener(this)); // 设置选中状态
		} else {
			accountItemView = (AccountItemView) convertView;
		}

		LoginAccount entity = items.get(position);
		accountItemView.bindData(entity, entity.isCurrent);
		accountItemView.setChecked(entity == selectedItem);
		return accountItemView;
	}
}
