/*
 * Callback interface for the result of a re-login: success or failure.
 */
package com.c3733.sdk.core.net;

/**
 * 重新登录的结果
 */
public interface LoginCallback {
    void onLoggedIn();

    void onLoginFailed();
}
