/*
 * Base for pages that run inside SDKActivity without being Activities themselves. SDKActivity
 * attaches itself to the page, then forwards lifecycle calls, activity results and back presses to
 * the overridable no-op hooks here.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 在SDKActivity中显示的页面的基类：页面本身不是Activity，由SDKActivity创建并转发生命周期
 */
public class ProxyActivity {
	private Activity activity;

	/**
	 * Package-private so that only SDKActivity sets the host; setContentView, finish and
	 * getActivity need this to have run first.
	 */
	void attach(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setContentView(View view) {
		activity.setContentView(view);
	}

	public void finish() {
		activity.finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
	}

	protected void onResume() {
	}

	protected void onPause() {
	}

	protected void onDestroy() {
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * @return true 已处理返回键
	 */
	protected boolean onBackPressed() {
		return false;
	}
}
