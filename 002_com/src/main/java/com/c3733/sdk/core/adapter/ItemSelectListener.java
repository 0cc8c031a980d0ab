/*
 * Toggles a ChoiceAdapter's selection: picking another row selects it, picking the selected row
 * clears it. Each pick redraws the list so getView recomputes every check mark.
 */
package com.c3733.sdk.core.adapter;

import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.widget.OnAccountSelectedListener;

final class ItemSelectListener implements OnAccountSelectedListener {

	private ChoiceAdapter adapter;

	ItemSelectListener(ChoiceAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSelected(LoginAccount entity) {
		if (adapter.selectedItem != entity) {
			adapter.selectedItem = entity;
		} else {
			adapter.selectedItem = null;
		}
		adapter.notifyDataSetChanged();
	}
}
