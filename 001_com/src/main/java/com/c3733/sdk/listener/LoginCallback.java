/*
 * Login result handed to the game's OnLoginListener: member id and user token.
 */
package com.c3733.sdk.listener;

/**
 * 登录成功后交给游戏的数据
 */
public class LoginCallback {
	public String mem_id;
	public String user_token;
}
