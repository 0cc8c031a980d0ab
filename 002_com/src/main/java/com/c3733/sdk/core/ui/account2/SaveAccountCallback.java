/*
 * Receives the login result for AccountInputView and closes the loading dialog first in every
 * case. A successful response fills a new UserInfo, sets login mode 0 and hands the user to the
 * host. Code -11 shows the server message and opens the registration page. Other error responses
 * and request failures go through showError.
 */
package com.c3733.sdk.core.ui.account2;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

final class SaveAccountCallback extends ApiCallback {
    private AccountInputView view;
    private String account;
    private String password;

    SaveAccountCallback(AccountInputView accountInputView, String account, String password) {
        this.view = accountInputView;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void onFailure(int code, String msg) {
        LoadingDialog.dismiss();
        this.view.showError(msg);
    }

    @Override
    public final void onSuccess(ApiResponse apiResponse) {
        LoadingDialog.dismiss();
        if (apiResponse.isSuccess()) {
            UserInfo userInfo = new UserInfo();
            UserStore.applyUserData(this.view.getContext(), userInfo, apiResponse, 5);
            // Set after applyUserData, so the credentials typed at submit replace any values it
            // filled in.
            userInfo.username = this.account;
            userInfo.password = this.password;
            AuthState.setLoginMode(0);
            this.view.callback.onLoginSuccess(userInfo, true);
        } else if (apiResponse.getCode() == -11) {
            ShadowHookConfig.showToast(apiResponse.getMessage());
            this.view.callback.showRegisterPage();
        } else {
            this.view.showError(apiResponse.getMessage());
        }
    }
}
