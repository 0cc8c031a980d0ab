/*
 * Handles the reply to InputFormView's registration. The loading dialog is dismissed and the reply
 * message passed on whatever the result. Only on success is the password cleared and the page left
 * through cancelLogin; otherwise the entries stay for another try.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class SubmitCallback extends ApiCallback {

	private InputFormView owner;

	SubmitCallback(InputFormView owner) {
		this.owner = owner;
	}

	@Override
	public final void onFailure(int code, String msg) {
		LoadingDialog.dismiss();
		owner.listener.hideKeyboard();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		LoadingDialog.dismiss();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
		if (response.isSuccess()) {
			owner.passwordInput.setText("");
			owner.listener.cancelLogin();
		}
	}
}
