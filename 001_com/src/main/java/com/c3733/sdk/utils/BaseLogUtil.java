/*
 * Debug logging under one tag; String.valueOf makes a null message log as "null" instead of
 * failing.
 */
package com.c3733.sdk.utils;

import android.util.Log;

public class BaseLogUtil {
	private static final String TAG = "GameSDK";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
