/*
 * Moves a SelectableAdapter's selection to the picked account. It notifies the adapter's
 * SelectCallback first, then redraws. Picking the already selected account does nothing, so the
 * selection is never cleared this way.
 */
package com.c3733.sdk.core.adapter;

import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.widget.OnAccountSelectedListener;

final class ItemToggleListener implements OnAccountSelectedListener {

	private SelectableAdapter adapter;

	ItemToggleListener(SelectableAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSelected(LoginAccount entity) {
		if (adapter.selectedItem != entity) {
			adapter.listener.onSelected(entity);

			adapter.selectedItem = entity;
			adapter.notifyDataSetChanged();
		}
	}
}
