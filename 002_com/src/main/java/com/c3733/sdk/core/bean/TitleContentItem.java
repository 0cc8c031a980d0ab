/*
 * Holds one title and content pair from JSON; absent keys give empty strings, and a null object
 * throws.
 */
package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * 内容标题
 */
public final class TitleContentItem {

	public String title;
	public String content;

	public TitleContentItem(JSONObject jo) {
		title = jo.optString("title"); // 标题
		content = jo.optString("content"); // 内容
	}
}
