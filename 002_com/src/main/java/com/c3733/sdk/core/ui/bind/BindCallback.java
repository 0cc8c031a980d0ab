/*
 * Handles the outcome of AccountApi.bind for a BindView. Both paths dismiss the loading dialog and
 * report the message, and only a successful response clears the inputs and navigates back.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class BindCallback extends ApiCallback {
	private BindView owner;

	BindCallback(BindView owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int code, String message) {
		LoadingDialog.dismiss();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(message);
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		LoadingDialog.dismiss();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
		// A response can arrive and still report failure; in that case the inputs stay for another
		// try.
		if (response.isSuccess()) {
			owner.phoneInput.setText("");
			owner.codeInput.setText("");
			if (owner.listener != null) {
				owner.listener.navigateBack();
			}
		}

	}
}
