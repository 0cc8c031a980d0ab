/*
 * Game-implemented choice between leaving the game and returning to it.
 */
package com.c3733.sdk.listener;

/**
 * 退出游戏对话框的回调，由游戏实现
 */
public interface OnExitListener {
	void onExit();

	void onBackGame();
}
