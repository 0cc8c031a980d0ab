/*
 * Receives the result of the login started by LoginDialog.login. On success it stores the account
 * and tells the host; otherwise it reports the error by toast.
 */
package com.c3733.sdk.core.ui.account2;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class LoginRequestCallback extends ApiCallback {

    private LoginDialog dialog;
    private String userName;

    LoginRequestCallback(LoginDialog dialog, String userName) {
        super();
        this.dialog = dialog;
        this.userName = userName;
    }

    @Override
    public final void onFailure(int code, String message) {
        // busy is cleared on both failure and success, so LoginDialog accepts the next login
        // attempt. The loading dialog is closed on both paths too.
        dialog.busy = false;
        LoadingDialog.dismiss();
        ShadowHookConfig.showToast(message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        dialog.busy = false;
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            UserInfo user = new UserInfo();
            user.username = response.getString("username");
            // Fills user from the response with type 2. The token read below is whatever user
            // holds after applyUserData.
            UserStore.applyUserData(dialog.getContext(), user, response, 2);
            AuthState.setLoginType(2);
            // The last account saved is the name passed to login, not the username from the
            // response.
            AuthState.setLastAccount(userName);
            AuthState.setToken(user.token);

            dialog.host.onLoginSuccess(user, true);
        } else {
            String msg = response.getMessage();
            // A rejected login with an empty message shows nothing at all.
            if (!TextUtils.isEmpty(msg)) {
                ShadowHookConfig.showToast(msg);
            }
        }
    }
}
