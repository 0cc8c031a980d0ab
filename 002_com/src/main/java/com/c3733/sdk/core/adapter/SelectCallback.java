/*
 * Adds a notice for a newly selected account to ItemCallback; SelectableAdapter may pass null
 * here.
 */
package com.c3733.sdk.core.adapter;

import com.c3733.sdk.core.bean.LoginAccount;
import com.c3733.sdk.core.ui.page.ItemCallback;

public interface SelectCallback extends ItemCallback {

	void onSelected(LoginAccount account);
}
