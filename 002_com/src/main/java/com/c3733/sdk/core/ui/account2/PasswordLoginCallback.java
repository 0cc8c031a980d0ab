/*
 * Handles the reply to the saved-account login, type 2, sent by ExitView.startLogin with the
 * account it used as username. On success it builds a new UserInfo from the reply, saves type 2
 * and that account in AuthState and finishes through DelayedFinishTask after 500 ms; any failure
 * dismisses the view.
 */
package com.c3733.sdk.core.ui.account2;

import android.text.TextUtils;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class PasswordLoginCallback extends ApiCallback {

	private ExitView exitView;
	private String username;

	PasswordLoginCallback(ExitView exitView, String username) {
		this.exitView = exitView;
		this.username = username;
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
			LoadingDialog.dismiss();
			if (response.isSuccess()) {
				UserInfo item = new UserInfo();
				UserStore.applyUserData(exitView.getContext(), item, response, 10);
				// The name shown comes from the reply's "username" field, while the value saved
				// two lines down is the account the request was sent with.
				item.username = response.getString("username");
				AuthState.setLoginType(2);
				AuthState.setSavedUsername(this.username);
				AuthState.setToken(item.token);
				exitView.callback.showPasswordPage(item.username);
				exitView.handler.postDelayed(new DelayedFinishTask(exitView, item, true), 500L);
			} else {
				String msg = response.getMessage();
				// An empty or null message is not passed on, but the view is dismissed either way.
				if (!TextUtils.isEmpty(msg)) {
					com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
				}
				exitView.dismiss();
				exitView.callback.hideKeyboard();
			}
		}
	}
}
