/*
 * Handles the result of a login check for one LoginFlow. A failed response, or a failure with code
 * -2, starts re-login with the saved account. Otherwise the flow's callback, if set, is told the
 * outcome. Without a callback, the pending request is started on success and the handler gets the
 * failure.
 */
package com.c3733.sdk.core.net;

/**
 * checkLogin 的结果: 登录仍有效时继续, 失效 (-2) 时用保存的账号重新登录.
 */
final class LoginCheckCallback extends ApiCallback {
    private final LoginFlow flow;

    LoginCheckCallback(LoginFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void onSuccess(ApiResponse response) {
        // A response that is not successful leads to re-login rather than a failure report.
        if (!response.isSuccess()) {
            LoginFlow.loginWithSavedUser(flow);
        } else if (flow.callback != null) {
            flow.callback.onLoggedIn();
        } else if (flow.request != null) {
            flow.request.start();
        }
    }

    @Override
    public final void onFailure(int code, String msg) {
        // Only -2 triggers re-login; any other code ends the flow as a failure.
        if (code == -2) {
            LoginFlow.loginWithSavedUser(flow);
        } else if (flow.callback != null) {
            flow.callback.onLoginFailed();
        } else if (flow.handler != null) {
            flow.handler.dispatchFailure(code, msg);
        }
    }
}
