package com.c3733.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.c3733.sdk.entity.MetaData;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPayListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.utils.BaseLogUtil;
import com.c3733.sdk.utils.SDKUtil;

import java.lang.reflect.Method;

/**
 * SDK入口：游戏调用 GameSDK.defaultSDK().init(activity)，初始化结果以本地广播
 * action.init.success / action.init.failure 通知；之后 login、pay、logout、exit。
 * 外壳不直接引用核心的类，核心 com.c3733.sdk.core.CoreApi 按类名找到并调用。
 */
public class GameSDK {
	private static final String CORE_API = "com.c3733.sdk.core.CoreApi";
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
		this.context = activity.getApplicationContext();
		this.metaData = readMetaData(context);
		try {
			Class.forName(CORE_API).getMethod("init", Activity.class).invoke(null, activity);
		} catch (Exception e) {
			BaseLogUtil.d("core init failed: " + e);
			SDKUtil.initFailure(SDKUtil.getInitFailureMessage(null));
		}
	}

	public void login(Activity activity, OnLoginListener listener) {
		this.activity = activity;
		callCore("login", new Class<?>[]{Activity.class, OnLoginListener.class}, activity, listener);
	}

	public void logout() {
		callCore("logout", new Class<?>[0]);
	}

	public void pay(Activity activity, PayParams params, OnPayListener listener) {
		this.activity = activity;
		callCore("pay", new Class<?>[]{Activity.class, PayParams.class, OnPayListener.class}, activity, params, listener);
	}

	public void exit(Activity activity, OnExitListener listener) {
		this.activity = activity;
		callCore("exit", new Class<?>[]{Activity.class, OnExitListener.class}, activity, listener);
	}

	/**
	 * 调用 CoreApi.getCoreApi() 实例的方法；未初始化时忽略
	 */
	private void callCore(String name, Class<?>[] types, Object... args) {
		try {
			Object core = Class.forName(CORE_API).getMethod("getCoreApi").invoke(null);
			if (core == null) {
				BaseLogUtil.d(name + ": SDK not initialised");
				return;
			}
			Method method = core.getClass().getMethod(name, types);
			method.invoke(core, args);
		} catch (Exception e) {
			BaseLogUtil.d(name + " failed: " + e);
		}
	}

	private static MetaData readMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = info.metaData;
			if (bundle == null) {
				return null;
			}
			MetaData data = new MetaData();
			data.appid = bundle.getInt("appid");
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
