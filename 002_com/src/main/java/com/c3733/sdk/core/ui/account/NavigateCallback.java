/*
 * Completes a login for BindEmailView3 from an API response. It builds a UserInfo from the
 * response and hands it to the owner's listener, or toasts the failure.
 */
package com.c3733.sdk.core.ui.account;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class NavigateCallback extends ApiCallback {

    private BindEmailView3 owner;
    private String account;
    private String token;

    NavigateCallback(BindEmailView3 owner, String account, String token) {
        this.owner = owner;
        this.account = account;
        this.token = token;
    }

    @Override
    public final void onFailure(int code, String message) {
        LoadingDialog.dismiss();
        BindEmailView3.showToast(owner, message);
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            UserInfo userInfo = new UserInfo();
            // applyUserData fills the record from the response first. Username and password are
            // then overwritten with the constructor's account and token, so these two values win
            // over anything the response held.
            UserStore.applyUserData(owner.getContext(), userInfo, response, 1);
            userInfo.username = account;
            userInfo.password = token;
            // The auth state is set before onLoginSuccess runs.
            AuthState.setState(0);
            owner.listener.onLoginSuccess(userInfo, true);
        } else {
            // Code -11 toasts the server message and then opens the register page; any other
            // rejection only toasts.
            if (response.getCode() == -11) {
                BindEmailView3.showToast(owner, response.getMessage());
                owner.listener.showRegisterPage();
            } else {
                BindEmailView3.showToast(owner, response.getMessage());
            }
        }
    }
}
