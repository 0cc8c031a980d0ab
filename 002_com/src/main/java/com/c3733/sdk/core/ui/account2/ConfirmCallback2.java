/*
 * Handles the server reply to the request made from a MessageLoginTask, reaching the ExitView
 * through parent. A success builds a fresh UserInfo named with parent.username, shows the password
 * page and finishes through DelayedAddTask 500 ms later. Code -11 leads to registration; other
 * failures cancel the view.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class ConfirmCallback2 extends ApiCallback {

	final MessageLoginTask parent;

	ConfirmCallback2(MessageLoginTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onFailure(int code, String msg) {
		LoadingDialog.dismiss();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
		parent.exitView.dismiss();
		parent.exitView.callback.hideKeyboard();
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		// A reply after a cancel is dropped entirely, including the LoadingDialog dismissal.
		if (!parent.exitView.dismissed) {
			LoadingDialog.dismiss();
			if (response.isSuccess()) {
				UserInfo item = new UserInfo();
				UserStore.applyUserData(parent.exitView.getContext(), item, response, 3);
				item.username = parent.username;
				parent.exitView.callback.showPasswordPage(item.username);
				parent.exitView.handler.postDelayed(new DelayedAddTask(this, item), 500L);
			} else if (response.getCode() == -11) {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
				parent.exitView.dismiss();
				parent.exitView.callback.showRegisterPage();
			} else {
				com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
				parent.exitView.dismiss();
				parent.exitView.callback.hideKeyboard();
			}
		}
	}
}
