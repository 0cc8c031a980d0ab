/*
 * Result handler for a DebugSettingsView request. On success and on failure alike, it hides the
 * loading indicator and refreshes the shown info, so the view updates even when the request fails.
 */
package com.c3733.sdk.core.widget;

import com.c3733.sdk.core.helper.IdUtils;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class RefreshCallback extends ApiCallback {
	
	private DebugSettingsView owner;
	
	RefreshCallback(DebugSettingsView widget) {
		owner = widget;
	}

	@Override
	public final void onFailure(int code, String message) {
		IdUtils.dismissLoading(owner.activity);
		owner.refreshInfo();
	}

	@Override
	public final void onSuccess(ApiResponse result) {
		IdUtils.dismissLoading(owner.activity);
		owner.refreshInfo();
	}
}
