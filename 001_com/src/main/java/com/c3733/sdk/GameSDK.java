/*
 * Singleton facade the game calls. init stores the activity, the application context and the
 * manifest meta-data, then starts CoreApi. login, logout, pay and exit look up CoreApi and forward
 * to it; if it is not ready they only log. Each login, pay and exit replaces the stored activity,
 * so getActivityContext returns the most recent caller.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPayListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.utils.BaseLogUtil;

/**
 * SDK入口：游戏调用 GameSDK.defaultSDK().init(activity)，初始化结果以本地广播
 * action.init.success / action.init.failure 通知；之后 login、pay、logout、exit，由核心 CoreApi 完成。
 */
public class GameSDK {
	/**
	 * Created lazily by defaultSDK, whose synchronized getter keeps concurrent first calls on one
	 * instance.
	 */
	private static GameSDK instance;

	private Context context;
	private Activity activity;
	private MetaData metaData;

	public static synchronized GameSDK defaultSDK() {
		if (instance == null) {
			instance = new GameSDK();
		}
		return instance;
	}

	public Context getContext() {
		return context;
	}

	public Activity getActivityContext() {
		return activity;
	}

	public MetaData getMetaData() {
		return metaData;
	}

	/**
	 * 初始化SDK：保存上下文、读取meta-data，启动核心
	 */
	public void init(Activity activity) {
		this.activity = activity;
		// Other classes read this through getContext; it stays null until init runs.
		this.context = activity.getApplicationContext();
		this.metaData = readMetaData(context);
		CoreApi.init(activity);
	}

	public void login(Activity activity, OnLoginListener listener) {
		this.activity = activity;
		CoreApi core = core("login");
		if (core != null) {
			core.login(activity, listener);
		}
	}

	public void logout() {
		CoreApi core = core("logout");
		if (core != null) {
			core.logout();
		}
	}

	public void pay(Activity activity, PayParams params, OnPayListener listener) {
		this.activity = activity;
		CoreApi core = core("pay");
		if (core != null) {
			core.pay(activity, params, listener);
		}
	}

	public void exit(Activity activity, OnExitListener listener) {
		this.activity = activity;
		CoreApi core = core("exit");
		if (core != null) {
			core.exit(activity, listener);
		}
	}

	/**
	 * 已初始化的核心；未初始化时为null，调用被忽略
	 */
	private static CoreApi core(String call) {
		// Null means the core is not ready: the caller skips the call, so its listener is never
		// invoked.
		CoreApi core = CoreApi.getCoreApi();
		if (core == null) {
			BaseLogUtil.d(call + ": SDK not initialised");
		}
		return core;
	}

	private static MetaData readMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			// No meta-data block in the manifest gives a null MetaData, the same as an unknown
			// package name.
			if (bundle == null) {
				return null;
			}
			MetaData data = new MetaData();
			// getInt gives 0 when appid is missing or not stored as an integer.
			data.appid = bundle.getInt("appid");
			// valueOf keeps a missing key as null rather than the text "null", and turns a numeric
			// value such as 100 into "100".
			data.agentid = valueOf(bundle.get("agentid"));
			data.clientId = valueOf(bundle.get("clientId"));
			data.clientKey = valueOf(bundle.get("clientKey"));
			return data;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	private static String valueOf(Object value) {
		return value == null ? null : String.valueOf(value);
	}
}
