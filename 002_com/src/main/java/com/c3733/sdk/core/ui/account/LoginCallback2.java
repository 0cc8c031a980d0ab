/*
 * Handles the reply to an account login started by LoginView. The loading dialog is dismissed in
 * every case, then the reply either completes the login, sends the user to registration, or shows
 * an error.
 */
package com.c3733.sdk.core.ui.account;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

/**
 * Login result callback.
 */
final class LoginCallback2 extends ApiCallback {
	private LoginView loginView;
	private String account;
	private String password;

	LoginCallback2(LoginView loginView, String account, String password) {
		this.loginView = loginView;
		this.account = account;
		this.password = password;
	}

	@Override
	public final void onFailure(int error, String message) {
		LoadingDialog.dismiss();
		loginView.showError(message);
	}

	@Override
	public final void onSuccess(ApiResponse response) {
		LoadingDialog.dismiss();
		if (response.isSuccess()) {
			UserInfo user = new UserInfo();
			UserStore.applyUserData(loginView.getContext(), user, response, 0);
			// The typed account and password overwrite whatever applyUserData set, so the user
			// handed to the host carries the credentials just entered.
			user.username = account;
			user.password = password;
			AuthState.setLoginType(0);
			loginView.host.onLoginSuccess(user, true);
		} else if (response.getCode() == -11) {
			com.a3733.speed_library.shadowhook.ShadowHookConfig.showToast(response.getMessage());
			loginView.host.showRegisterPage();
		} else {
			loginView.showError(response.getMessage());
		}
	}
}
