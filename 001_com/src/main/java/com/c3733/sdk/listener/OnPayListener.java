/*
 * Game-implemented callback that receives a message when a payment succeeds.
 */
package com.c3733.sdk.listener;

/**
 * 支付结果回调，由游戏实现
 */
public interface OnPayListener {
	void paySuccess(String msg);
}
