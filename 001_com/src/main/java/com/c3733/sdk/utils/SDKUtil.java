/*
 * Posts update and init results as intents through LightBroadcastManager, and reads version JSON
 * from the properties entry of update.jar or core.jar in the libs directory. It also reads a
 * channel id from a JSON entry inside the installed APK. The readers return null or an empty
 * string, never throwing, when data is missing or malformed.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.c3733.sdk.entity.BaseVersion;
import com.c3733.sdk.entity.Version;

import java.io.File;

import org.json.JSONObject;

public class SDKUtil {
	/**
	 * 通知更新完成
	 */
	public static void updateDone() {
		Intent intent = new Intent("action.update.done");//发送对应的本地广播
		LightBroadcastManager.getInstance().sendBroadcast(intent);
	}

	/**
	 * 通知初始化成功
	 */
	public static void initSuccess() {
		Intent intent = new Intent("action.init.success");//发送对应的本地广播
		LightBroadcastManager.getInstance().sendBroadcast(intent);
	}

	/**
	 * 通知初始化失败
	 */
	public static void initFailure(String msg) {
		Intent intent = new Intent("action.init.failure");//发送对应的本地广播
		Bundle bundle = new Bundle();
		// getInitFailureMessage reads the message back under this same key.
		bundle.putString("init_failure_msg", msg);
		intent.putExtras(bundle);
		LightBroadcastManager.getInstance().sendBroadcast(intent);
	}

	/**
	 * 通过Bundle获取Failure错误信息
	 */
	public static String getInitFailureMessage(Bundle bundle) {
		String msg = "初始化失败";
		if(bundle != null) {
			// The default is also returned when the bundle lacks the key.
			return bundle.getString("init_failure_msg", msg);
		} else {
			return msg;
		}
	}
	
	public static Version getBaseVersion() {
		return new BaseVersion();
	}

	public static Version getUpdateLibVersion(Context context) {
		String json = FileUtil.getContentFromZip(DexLoader.getLibsDir(context) + File.separator + "update.jar", "properties");
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		Version version = new Version();
		try {
			// All three keys are required; a missing key or a wrong type throws, and the method
			// returns null instead of a partly filled Version.
			JSONObject jsonObj = new JSONObject(json);

			version.versionName = jsonObj.getString("version_name");
			version.versionCode = jsonObj.getInt("version_code");
			version.describe = jsonObj.getString("describe");
			return version;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public static Version getCoreLibVersion(Context context) {
		String json = FileUtil.getContentFromZip(DexLoader.getLibsDir(context) + File.separator + "core.jar", "properties");
		if(TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			Version version = new Version();
			JSONObject jsonObj = new JSONObject(json);
			version.versionName = jsonObj.getString("version_name");
			version.versionCode = jsonObj.getInt("version_code");
			version.describe = jsonObj.getString("describe");
			return version;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private static String getChannel(Context context, String tag) {
		// sourceDir is the installed APK, itself a zip, so tag names an entry inside it.
		String configFile = context.getApplicationInfo().sourceDir;
		String metaData = FileUtil.getContentFromZip(configFile, tag);
		try {
			// A null or malformed entry, or a missing agentgame field, throws here and yields an
			// empty string.
			JSONObject jsonObject = new JSONObject(metaData);
			return jsonObject.getString("agentgame");
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}

	public static String getChannelId(Context context) {
		String channel = getChannel(context, "META-INF/gamechannel");
		// Example: if META-INF/gamechannel gives no agentgame value, the META-INF/huosdk entry is
		// tried; if both fail, the result is empty.
		if(TextUtils.isEmpty(channel)) {
			channel = getChannel(context, "META-INF/huosdk");
		}
		return channel;
	}
}
