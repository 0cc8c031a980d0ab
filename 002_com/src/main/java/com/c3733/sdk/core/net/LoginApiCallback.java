/*
 * Handles the result of re-logging a saved user for a LoginFlow. Failures go to the flow's
 * LoginCallback when one is set, otherwise to its CallbackHandler. Success either forwards the
 * response or records the new login and resumes the flow.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;
import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.res.LocaleStrings;

import org.json.JSONException;

/**
 * 登录结果回调
 */
final class LoginApiCallback extends ApiCallback {
    private UserInfo user;
    private LoginFlow flow;

    LoginApiCallback(LoginFlow flow, UserInfo user) {
        this.flow = flow;
        this.user = user;
    }

    @Override
    public final void onFailure(int statusCode, String message) {
        if (flow.callback != null) {
            flow.callback.onLoginFailed();
        } else if (flow.handler != null) {
            flow.handler.dispatchFailure(statusCode, message);
        }
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // When the pending request is itself a login.php call, its response goes straight to the
        // handler and no user is stored.
        if (flow.request != null && flow.request.getUrl().endsWith("/login.php")) {
            if (flow.handler != null) {
                flow.handler.dispatchSuccess(response);
            }
        } else {
            if (response.isSuccess()) {
                try {
                    if (false) {
                        throw (JSONException) null;
                    }
                    // The new user takes session data from the response but keeps username,
                    // password, xhAccount and xhId from the saved user. That way later re-logins
                    // and AdUser's xhId rules still see them.
                    UserInfo newuser = new UserInfo(response);
                    newuser.username = this.user.username;
                    newuser.password = this.user.password;
                    newuser.xhAccount = this.user.xhAccount;
                    newuser.xhId = this.user.xhId;

                    CoreApi.loginSuccess(newuser);

                    if (flow.callback != null) {
                        flow.callback.onLoggedIn();
                    } else if (flow.request != null) {
                        // The pending request is replayed with its "z" entry replaced by the new
                        // token. If neither a callback nor a request is set, nothing more happens.
                        String params = AdUser.putUserToken(flow.request.getParams(), newuser.token);
                        flow.request.setParams(params);
                        flow.request.start();
                    }
                } catch (JSONException e) {
                    Logger.error(e);
                    if (flow.callback != null) {
                        flow.callback.onLoginFailed();
                    } else if (flow.handler != null) {
                        // Both failure paths report status -1: dataError for a parse failure and
                        // requestFailed for a non-success response.
                        flow.handler.dispatchFailure(-1, LocaleStrings.dataError);
                    }
                }
            } else {
                if (flow.callback != null) {
                    flow.callback.onLoginFailed();
                } else if (flow.handler != null) {
                    flow.handler.dispatchFailure(-1, LocaleStrings.requestFailed);
                }
            }
        }
    }
}
