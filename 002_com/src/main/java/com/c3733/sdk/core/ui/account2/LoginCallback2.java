/*
 * Handles the result of a phone login started from PhoneLoginView. The loading dialog is closed
 * first on every path. A successful response becomes a logged-in UserInfo, and the phone, country
 * code and both tokens are stored in AuthState. Only after that is the page's host told about the
 * login. A rejected or failed request just shows its message on the page.
 */
package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.helper.UserStore;

final class LoginCallback2 extends ApiCallback {

    private PhoneLoginView page;
    private String phone;
    private String countryCode;

    LoginCallback2(PhoneLoginView page, String phone, String countryCode) {
        this.page = page;
        this.phone = phone;
        this.countryCode = countryCode;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        LoadingDialog.dismiss();
        if (response.isSuccess()) {
            UserInfo userInfo = new UserInfo();
            // The response fills the object first, so the nickname and password set below override
            // whatever it put there.
            UserStore.applyUserData(page.getContext(), userInfo, response, 4);
            userInfo.loggedIn = true;
            String token = response.getString("s1");
            String refreshToken = response.getString("s2");
            userInfo.nickname = phone;
            userInfo.password = "";

            AuthState.setLoginType(1);
            AuthState.setPhone(phone);
            AuthState.setUserId(userInfo.userId);
            AuthState.setCountryCode(countryCode);
            AuthState.setToken(token);
            AuthState.setRefreshToken(refreshToken);
            AuthState.setLoggedIn(true);
            page.host.onLoginSuccess(userInfo, false);

        } else {
            page.showMessage(response.getMessage());
        }
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        LoadingDialog.dismiss();
        page.showMessage(errorMsg);
    }
}
