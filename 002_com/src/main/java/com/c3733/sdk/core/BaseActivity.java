/*
 * Base of SDK pages; setPortrait locks the host activity from getActivity to portrait orientation.
 */
package com.c3733.sdk.core;

import android.content.pm.ActivityInfo;

import com.c3733.sdk.ProxyActivity;

/**
 * SDK页面的基类，在SDKActivity中显示
 */
public class BaseActivity extends ProxyActivity {

	public void setPortrait() {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
}
