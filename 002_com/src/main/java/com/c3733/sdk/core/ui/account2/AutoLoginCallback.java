/*
 * Handles the reply to the username and password login, type 0, sent by ExitView.startLogin.
 * Replies after a cancel are ignored. A success copies server data into the pending user and
 * finishes through DelayedFinishTask after 500 ms. Code -11 leads to the register page, and any
 * other failure or error dismisses the view and hides the keyboard.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class AutoLoginCallback extends ApiCallback {

	private ExitView exitView;

	AutoLoginCallback(ExitView exitView) {
		this.exitView = exitView;
	}

	@Override
	public final void onFailure(int code, String msg) {
		LoadingDialog.dismiss();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
		exitView.dismiss();
		exitView.callback.hideKeyboard();
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		if (!exitView.dismissed) {
			if (response.isSuccess()) {
				UserStore.applyUserData(exitView.getContext(), exitView.pendingItem, response, 9);
				exitView.callback.showPasswordPage(exitView.pendingItem.username);
				exitView.handler.postDelayed(new DelayedFinishTask(exitView, exitView.pendingItem, true), 500L);
			} else if (response.getCode() == -11) {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
				exitView.dismiss();
				exitView.callback.showRegisterPage();
			} else {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
				exitView.dismiss();
				exitView.callback.hideKeyboard();
			}
		}
	}
}
