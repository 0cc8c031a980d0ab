/*
 * Holds one public, mutable static flag, false unless some code sets it.
 */
package com.c3733.sdk.utils;

public class PayMode {
	public static boolean TEST = false;//是否是测试环境
}
