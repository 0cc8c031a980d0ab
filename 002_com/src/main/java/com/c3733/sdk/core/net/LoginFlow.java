/*
 * Runs a request only after the login state has been checked. execute starts AccountApi.checkLogin
 * with a LoginCheckCallback, and loginWithSavedUser re-logs a stored user before continuing. The
 * flow keeps its own ApiRequest built from the one passed in.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;

/**
 * 登录流程
 */
public final class LoginFlow {

    ApiRequest request;
    CallbackHandler handler;
    LoginCallback callback;

    public LoginFlow(ApiRequest request, CallbackHandler handler) {
        this.request = new ApiRequest(request);
        this.handler = handler;
    }

    // 已有登录用户时先重新登录，否则直接继续
    static void loginWithSavedUser(LoginFlow flow) {
        UserInfo user = CoreApi.getUserInfo();
        if (user == null) {
            // A LoginCallback set through setCallback takes precedence, so the request is not
            // started when one is present.
            if (flow.callback != null) {
                flow.callback.onLoggedIn();
            } else if (flow.request != null) {
                flow.request.start();
            }
        } else {
            AccountApi.login(user.username, user.password, new LoginApiCallback(flow, user));
        }
    }

    public final LoginFlow setCallback(LoginCallback callback) {
        this.callback = callback;
        return this;
    }

    public final void execute() {
        AccountApi.checkLogin(new LoginCheckCallback(this));
    }
}
