/*
 * Reads a detail page's title, cover, terms, video link and body text from JSON, plus title and
 * content pairs from title_info. A null object leaves every field, the list included, null.
 */
package com.c3733.sdk.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 详情介绍
 */
public final class DetailEntity {

	public String title; // 标题
	public String coverImage;
	public String termsCondition;
	private String blurb;
	public String videoUrl;
	public String content; // 介绍

	public List<TitleContentItem> titleInfo;

	public DetailEntity(JSONObject jo) {
		if (jo != null) {
			title = jo.optString("title");
			coverImage = jo.optString("cover_image");
			termsCondition = jo.optString("terms_condition");
			blurb = jo.optString("blurb");
			videoUrl = jo.optString("video_url");
			content = jo.optString("content");

			if (titleInfo == null) {
				titleInfo = new ArrayList<>();
			}
			titleInfo.clear();
			JSONArray arrays = jo.optJSONArray("title_info");
			if (arrays != null) {
				for (int i = 0; i < arrays.length(); i++) {
					// Every array element must be an object: optJSONObject returns null otherwise,
					// TitleContentItem then throws, and the exception leaves this constructor.
					TitleContentItem item = new TitleContentItem(arrays.optJSONObject(i));
					titleInfo.add(item);
				}
			}
		}
	}
}
