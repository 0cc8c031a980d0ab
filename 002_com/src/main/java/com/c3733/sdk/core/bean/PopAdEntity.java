/*
 * Parses one pop-up ad definition: id, timing fields, image, an action, a display mode with an
 * optional web link, and display conditions. condition and action are always built, even when
 * their JSON is absent. webInfo and conditions stay null unless present and non-empty. The whole
 * parse sits in one try, so a failure keeps the fields filled so far. toString lists the main
 * fields and renders the action through ActionEntity.toJson.
 */
package com.c3733.sdk.core.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 弹放活动
 */
public final class PopAdEntity {

	public int times;
	public String popId;
	public int type;
	public int popType;
	public String noTipText;
	public long updateTime; // 更新时间
	public String adImage;
	public int remindDays;
	private AdCondition condition;
	private int weight;
	public ActionEntity action;
	public List<AdCondition> conditions;
	public boolean isFilterInstalled = false;
	/** 10 = web page dialog, other values = image pop-up. */
	public int showType;
	public WebInfo webInfo;

	/**
	 * Created only when web_info is present, so webInfo must be null-checked before url is read.
	 */
	public static final class WebInfo {
		public String url;
	}

	public PopAdEntity(JSONObject jsonObject) {
		try {
			if (jsonObject != null) {
				popId = jsonObject.optString("pop_id");
				type = jsonObject.optInt("type");
				popType = jsonObject.optInt("pop_type");
				noTipText = jsonObject.optString("no_tip_text");
				updateTime = jsonObject.optLong("update_time");
				adImage = jsonObject.optString("ad_image");
				remindDays = jsonObject.optInt("remind_days");
				weight = jsonObject.optInt("weight");
				condition = new AdCondition(jsonObject.optJSONObject("condition"));
				action = new ActionEntity(jsonObject.optJSONObject("action"));
				times = jsonObject.optInt("times");
				showType = jsonObject.optInt("show_type");
				JSONObject web = jsonObject.optJSONObject("web_info");
				if (web != null) {
					webInfo = new WebInfo();
					webInfo.url = web.optString("url");
				}

				// True only for the value 1; an absent key gives 0 and so false.
				isFilterInstalled = jsonObject.optInt("filter_installed", 0) == 1;

				JSONArray conditionsArray = jsonObject.optJSONArray("conditions");
				int length;
				// The assignment inside the condition stores the length once, and the list is
				// created only when at least one element exists. Example: three elements give
				// three AdConditions, and a non-object element gives one with default values.
				if (conditionsArray != null && (length = conditionsArray.length()) > 0) {
					if (conditions == null) {
						conditions = new ArrayList<>();
					}
					for (int i = 0; i < length; i++) {
						conditions.add(new AdCondition(conditionsArray.optJSONObject(i)));
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "BeanNewPopAd{" + "pop_id='" + popId + '\'' + ", popType='" + popType + '\'' + ", no_tip_text='" + noTipText + '\'' + ", update_time='"
				+ updateTime + '\'' + ", remind_days='" + remindDays + '\'' + ", weight='" + weight + '\'' + ", ad_image=" + adImage + ", condition="
				+ (condition == null ? null : condition.toString()) + ", isFilterInstalled=" + isFilterInstalled
				+ ", action=" + (action != null ? action.toJson() : null) + '}';
	}
}
