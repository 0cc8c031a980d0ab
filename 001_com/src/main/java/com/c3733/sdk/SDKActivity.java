/*
 * Hosts one ProxyActivity page. onCreate builds the page class named in the intent, attaches
 * itself to it and starts the page. Each later lifecycle call, activity result and back press is
 * forwarded to that page.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.c3733.sdk.utils.BaseLogUtil;
import com.c3733.sdk.utils.DexLoader;

/**
 * 承载SDK页面的Activity：创建extra "proxy_type"所指的页面类(可由"loader_name"的装载器载入)，并转发生命周期
 */
public class SDKActivity extends Activity {
	private ProxyActivity proxy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String className = getIntent().getStringExtra("proxy_type");
		String loaderName = getIntent().getStringExtra("loader_name");
		try {
			// With no loader name the class comes from the app's own class path. Otherwise it
			// comes from the loader registered in DexLoader under that name, which throws
			// ClassNotFoundException for an unknown name.
			Class<?> cls = TextUtils.isEmpty(loaderName) ? Class.forName(className)
					: DexLoader.getInstance().loadClass(loaderName, className);
			proxy = (ProxyActivity) cls.newInstance();
		} catch (Exception e) {
			BaseLogUtil.d("SDKActivity: cannot open " + className + ": " + e);
			finish();
			return;
		}
		// Attach comes before onCreate so that the page's onCreate can already call
		// setContentView.
		proxy.attach(this);
		proxy.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (proxy != null) {
			proxy.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (proxy != null) {
			proxy.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (proxy != null) {
			proxy.onDestroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (proxy != null) {
			proxy.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// The page takes the back press by returning true; otherwise the default back handling
		// finishes this activity.
		if (proxy == null || !proxy.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
