/*
 * Holds one navigation target read from JSON: an action code, several ids, a web link, texts, an
 * icon link and a login flag. The JSONObject constructor uses optX reads, so absent keys become 0,
 * false or an empty string. toJson writes fields back, always including action_code and
 * isNeedLogin but skipping empty strings and a zero type. iconUrl, bgImgUrl and clickId are read
 * but never written, so a round trip through toJson drops them.
 */
package com.c3733.sdk.core.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 入口类
 */
public final class ActionEntity implements Serializable {

	/**
	 * Defaults to 0. toJson omits a 0, so a parsed type of 0 and a missing one serialize the same.
	 */
	public int type = 0;
	public int actionCode; // 跳转类型
	public String cateId; // 栏目id
	public String extraId; // 跳转id
	public String webUrl; // 跳转外链
	public String nextPageTitle; // 下一页标题
	public boolean needLogin;
	public String iconUrl; // 入口时的icon连接
	private String bgImgUrl; // 背景图链接
	public String primaryText;
	private String secondaryText;
	private String hejiId;
	private String typeId;

	private String classId; // 分类ID
	private String tabId;
	private String clickId;
	private String appPackageName; // 包名
	private String describe; // 描述
	private String webPage;
	public ActionEntity() {
	}

	/**
	 * Builds a bare web target; every other String stays null, which toJson treats as empty and
	 * omits.
	 */
	public ActionEntity(int actionCode, String webUrl) {
		this.actionCode = actionCode;
		this.webUrl = webUrl;
	}

	public ActionEntity(int actionCode, String webUrl, String webPage) {
		this.actionCode = actionCode;
		this.webUrl = webUrl;
		this.webPage = webPage;
	}

	public ActionEntity(JSONObject object) {
		// A null object leaves every field at its initializer, so Strings stay null instead of
		// empty.
		if (object != null) {
			actionCode = object.optInt("action_code");
			extraId = object.optString("extra_id");
			classId = object.optString("classid");
			webUrl = object.optString("web_url");
			iconUrl = object.optString("icon_url");
			bgImgUrl = object.optString("bg_img_url");
			primaryText = object.optString("text1");
			secondaryText = object.optString("text2");
			hejiId = object.optString("heji_id");
			cateId = object.optString("cate_id");
			typeId = object.optString("type_id");
			clickId = object.optString("click_id");
			tabId = object.optString("tab_id");
			nextPageTitle = object.optString("next_page_title");
			// Unlike the other keys this one is camel case; optBoolean also accepts the strings
			// "true" or "false".
			needLogin = object.optBoolean("isNeedLogin");
			type = object.optInt("type");
			appPackageName = object.optString("app_package_name"); // 包名
			describe = object.optString("describe"); // 描述
			webPage = object.optString("web_page");
		}
	}

	/**
	 * Example: only actionCode 3 and webUrl "u" set gives
	 * {"action_code":3,"web_url":"u","isNeedLogin":false}.
	 */
	public String toJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("action_code", actionCode);

			if (!TextUtils.isEmpty(extraId)) {
				object.put("extra_id", extraId);
			}

			if (!TextUtils.isEmpty(classId)) {
				object.put("classid", classId);
			}

			if (!TextUtils.isEmpty(webUrl)) {
				object.put("web_url", webUrl);
			}

			if (!TextUtils.isEmpty(primaryText)) {
				object.put("text1", primaryText);
			}

			if (!TextUtils.isEmpty(secondaryText)) {
				object.put("text2", secondaryText);
			}

			if (!TextUtils.isEmpty(hejiId)) {
				object.put("heji_id", hejiId);
			}

			if (!TextUtils.isEmpty(cateId)) {
				object.put("cate_id", cateId);
			}

			if (!TextUtils.isEmpty(typeId)) {
				object.put("type_id", typeId);
			}

			if (!TextUtils.isEmpty(nextPageTitle)) {
				object.put("next_page_title", nextPageTitle);
			}

			if (type != 0) {
				object.put("type", type);
			}

			object.put("isNeedLogin", needLogin);

			if (!TextUtils.isEmpty(tabId)) {
				object.put("tab_id", tabId);
			}

			if (!TextUtils.isEmpty(appPackageName)) {
				object.put("app_package_name", appPackageName);
			}

			if (!TextUtils.isEmpty(describe)) {
				object.put("describe", describe);
			}

			if (!TextUtils.isEmpty(webPage)) {
				object.put("web_page", webPage);
			}
		} catch (Exception e) {
			// A failure is only logged, and whatever was put so far is still returned as text.
			e.printStackTrace();
		}
		return object.toString();
	}
}
