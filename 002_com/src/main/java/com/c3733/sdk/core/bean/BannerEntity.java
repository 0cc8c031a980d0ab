/*
 * Turns a successful ApiResponse into a show flag and an optional BannerInfo. isValid accepts the
 * result only when show is 1, banner exists and its download URL is non-empty. A null or failed
 * response leaves show 0 and banner null, so isValid returns false.
 */
package com.c3733.sdk.core.bean;

import android.text.TextUtils;

import com.c3733.sdk.core.net.ApiResponse;

import org.json.JSONObject;

/**
 * 下载任务广告
 */
public final class BannerEntity {

	private int show; // 是否显示
	public BannerInfo banner; // Banner 信息

	public BannerEntity(ApiResponse apiResponse) {
		if (apiResponse != null && apiResponse.isSuccess()) {
			show = apiResponse.getInt("show");
			JSONObject jo = apiResponse.getJsonObject("banner");
			if (jo != null) {
				banner = new BannerInfo();
				banner.bannerKey = jo.optString("banner_key", "");
				banner.downUrl = jo.optString("down_url", "");
				banner.actionType = jo.optString("action_type", "");
				banner.isReward = jo.optInt("is_reward", 0);
				banner.rewardType = jo.optString("reward_type", "");
				banner.rewardNum = jo.optInt("reward_num", 0);
				banner.titlePic = jo.optString("titlepic", "");
				banner.bannerDown = jo.optString("banner_down", "");
				// banner_not_down is read twice: as text here, and on the next line as an int flag
				// that is true only for the number 1 or a string that parses to 1.
				banner.bannerNotDownText = jo.optString("banner_not_down", "");
				banner.bannerNotDownFlag = jo.optInt("banner_not_down", 0) == 1;
				// An absent action still yields an ActionEntity with default fields, never null.
				banner.action = new ActionEntity(jo.optJSONObject("action"));
			}
		}
	}

	public boolean isValid() {
		return show == 1 && banner != null && !TextUtils.isEmpty(banner.downUrl);
	}

	@Override
	public String toString() {
		return "DownloadTaskBannerEntity{" + "show=" + show + ", banner=" + banner + '}';
	}
}
