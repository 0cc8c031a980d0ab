/*
 * Game-implemented outcome of login: success with its data, or cancel.
 */
package com.c3733.sdk.listener;

/**
 * 登录结果回调，由游戏实现
 */
public interface OnLoginListener {
	void loginSuccess(LoginCallback callback);

	void loginCancel();
}
