/*
 * Plain holder for one banner's fields, filled by BannerEntity from the banner JSON object.
 * toString prints the fields under their JSON key names but leaves out bannerNotDownFlag and
 * action.
 */
package com.c3733.sdk.core.bean;

/**
 * banner 信息
 */
public final class BannerInfo {

	public String bannerKey;
	public String downUrl;
	public String actionType;
	public int isReward;
	public String rewardType;
	public int rewardNum;
	public String titlePic;
	public String bannerDown;
	public String bannerNotDownText;
	public boolean bannerNotDownFlag;
	public ActionEntity action;

	@Override
	public String toString() {
		return "Banner{" + "banner_key='" + bannerKey + '\'' + ", down_url='" + downUrl + '\'' + ", action_type='" + actionType + '\'' + ", is_reward=" + isReward
				+ ", reward_type='" + rewardType + '\'' + ", reward_num=" + rewardNum + ", titlepic='" + titlePic + '\'' + ", banner_down='" + bannerDown + '\''
				+ ", banner_not_down='" + bannerNotDownText + '\'' + '}';
	}
}
