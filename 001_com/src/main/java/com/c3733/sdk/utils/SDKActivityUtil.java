/*
 * Starts SDKActivity, passing a ProxyActivity subclass name under proxy_type and, in the second
 * overload, a loader name under loader_name.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.Intent;

import com.c3733.sdk.ProxyActivity;
import com.c3733.sdk.SDKActivity;

public class SDKActivityUtil {
	/**
	 * 使用默认加载器，启动一个SDKActivity
	 */
	public static void startActivity(Context context,
									 Class<? extends ProxyActivity> clazz) {
		Intent intent = new Intent(context, SDKActivity.class);
		intent.putExtra("proxy_type", clazz.getName());
		// The new-task flag lets this start from a non-Activity context such as the application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void startActivity(Context context, String dexLoader,
									 Class<? extends ProxyActivity> clazz) {
		Intent intent = new Intent(context, SDKActivity.class);
		intent.putExtra("loader_name", dexLoader);
		intent.putExtra("proxy_type", clazz.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

}
