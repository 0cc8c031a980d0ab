/*
 * Parses a latest-activity record from JSON into display fields, a VIP price table, the first
 * notice's text and a flat list of news items. Scalar fields default to "1" for classId and 100
 * for payRebate when absent. The price table gets a header row before its first real entry. Only
 * the first notice is inspected. News groups, an array of arrays, are flattened into one list. All
 * of this runs in one try, so a malformed element logs an error and stops the parse, keeping what
 * was filled before.
 */
package com.c3733.sdk.core.bean;

import com.c3733.sdk.core.helper.Logger;
import com.c3733.sdk.core.res.LocaleStrings;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最新活动
 */
public final class ActivityEntity {

	private String id; // 内容id
	private String appId; // app id
	private String title; // 内容标题
	private String titlePic; // 内容图片
	private String activity;
	private String smallText;
	public String classId; // 内容类型
	private String kefuQqUrl; // qq客服
	private boolean hasCoupon; // 有否有红包
	private String newsText; // 新闻内容

	public List<VipPrice> vipPrices; // 充值相关
	private int payRebate; // 折扣

	private String actionText; // 首个通知的文字(action_code为1时)

	private List<NewsItem> newsGroups;

	public ActivityEntity(JSONObject jsonObject) {
		try {
			// Created first, so vipPrices is non-null even when a null object or bad data aborts
			// the parse on the next line.
			vipPrices = new ArrayList<>();
			id = jsonObject.optString("id");
			appId = jsonObject.optString("app_id");
			title = jsonObject.optString("title");
			titlePic = jsonObject.optString("titlepic");
			activity = jsonObject.optString("activity");
			kefuQqUrl = jsonObject.optString("kefu_qq_url");
			newsText = jsonObject.optString("newstext");
			smallText = jsonObject.optString("smalltext");
			classId = jsonObject.optString("classid", "1"); // 默认值为1
			payRebate = jsonObject.optInt("pay_rebate", 100); // 折扣
			hasCoupon = jsonObject.optBoolean("has_coupon");

			JSONArray vipPriceArray = jsonObject.optJSONArray("vip_price");
			if (vipPriceArray != null && vipPriceArray.length() > 0) {
				int length = vipPriceArray.length();
				for (int i = 0; i < length; i++) {
					// The header row is added once, and only when at least one price exists.
					// Example: two prices give three rows, the header and then both entries in
					// order.
					if (i == 0) {
						VipPrice headerVipPrice = new VipPrice();
						headerVipPrice.levelTitle = LocaleStrings.vipLevel;
						headerVipPrice.recharge = "RMB";
						vipPrices.add(headerVipPrice);
					}

					// getJSONObject throws when an element is not an object, which ends the whole
					// parse in the catch.
					JSONObject jo = vipPriceArray.getJSONObject(i);
					VipPrice vipPrice = new VipPrice();
					vipPrice.levelTitle = jo.optString("level_title");
					vipPrice.recharge = jo.optString("recharge");
					vipPrices.add(vipPrice);
				}
			}

			JSONArray notices = jsonObject.optJSONArray("notices");
			if (notices != null && notices.length() != 0) {
				JSONObject jo0 = notices.getJSONObject(0);
				// A missing action_code or action_text leaves actionText unset without stopping the parse.
				int code = jo0.optInt("action_code"); // 入口类型
				if (code == 1) {
					// The explicit null fallback keeps actionText null rather than empty when the
					// key is absent.
					actionText = jo0.optString("action_text", null);
				}
			}

			JSONArray newsGroupsArray = jsonObject.optJSONArray("news_groups");
			if (newsGroupsArray != null && newsGroupsArray.length() > 0) {
				// Stays null when news_groups is absent or empty, so readers must check for null.
				newsGroups = new ArrayList<>();

				int length = newsGroupsArray.length();
				// Example: [[a,b],[c]] flattens into three items, a, b and c, with group
				// boundaries lost.
				for (int i = 0; i < length; i++) {
					JSONArray newsArray = newsGroupsArray.getJSONArray(i);
					if (newsArray != null && newsArray.length() != 0) {
						int nLength = newsArray.length();
						for (int k = 0; k < nLength; k++) {
							NewsItem newsItem = new NewsItem(newsArray.getJSONObject(k));
							newsGroups.add(newsItem);
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
