/*
 * Handles the reply to the token login, type 1, sent by ExitView.startLogin. On success it fills
 * the pending user with server data, marks it logged in and clears its password. It saves type 1
 * with the username, user id and token pair in AuthState so the next auto login can send them
 * again, and finishes through DelayedFinishTask after 500 ms. A reply after the card was cancelled
 * is dropped, so it neither logs in nor cancels a second page.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class GuestLoginCallback extends ApiCallback {

	private ExitView exitView;

	GuestLoginCallback(ExitView exitView) {
		this.exitView = exitView;
	}

	@Override
	public final void onFailure(int code, String msg) {
		if (exitView.dismissed) return;
		LoadingDialog.dismiss();
		com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(msg);
		exitView.dismiss();
		exitView.callback.hideKeyboard();
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		if (exitView.dismissed) return;
		LoadingDialog.dismiss();
		if (response.isSuccess()) {
			UserStore.applyUserData(exitView.getContext(), exitView.pendingItem, response, 7);
			exitView.pendingItem.loggedIn = true;
			exitView.pendingItem.password = "";
			AuthState.setLoginType(1);
			AuthState.setUsername(exitView.pendingItem.username);
			AuthState.setUserId(exitView.pendingItem.userId);
			AuthState.setToken(exitView.pendingItem.token);
			AuthState.setRefreshToken(exitView.pendingItem.refreshToken);
			exitView.callback.showPasswordPage(exitView.pendingItem.username);
			exitView.handler.postDelayed(new DelayedFinishTask(exitView, exitView.pendingItem, true), 500L);
		} else {
			com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
			exitView.dismiss();
			exitView.callback.showRegisterPage();
		}
	}
}
