/*
 * Maps one coupon JSON object onto public and private fields, using optX reads so absent keys
 * become empty strings, 0 or false. Money amounts stay strings, while expire_time and create_time
 * are read as longs. is_expansion becomes a boolean by comparing it with 1, and expansion_info is
 * always wrapped in a CouponDetail, even when absent. A null object leaves every field at its Java
 * default.
 */
package com.c3733.sdk.core.bean;

import com.c3733.sdk.core.net.CouponDetail;

import org.json.JSONObject;

/**
 * 优惠券
 */
public final class CouponEntity {

	public String id;
	public String money;
	public String reachMoney; // 满多少
	public String title;
	public String remark;
	public int remain; // 剩余多少
	public boolean flagged;
	public int type;
	public boolean takeStatus; // 领取状态
	public String periodTitle; // 有效期 周期
	public String expireTimeText; // 失效时间
	public String unit;
	public long expireTime;
	private long createTime;

	private int recordTotal;
	private String titlePic;
	private int gameId;
	private int maxTake;
	private int period;
	private String detailPeriodTitle; // 有效期
	private String instructions; // 使用说明

	public int isBenefitCoupon; // 是否是福利红包
	public boolean isExpansion; // 是否是扩展内容
	public CouponDetail expansionInfo; // 扩展信息

	public CouponEntity(JSONObject jsonObject) {
		if (jsonObject != null) {
			id = jsonObject.optString("id");
			money = jsonObject.optString("money");
			reachMoney = jsonObject.optString("reach_money");
			title = jsonObject.optString("title");
			remark = jsonObject.optString("remark");
			type = jsonObject.optInt("type");
			period = jsonObject.optInt("period");
			maxTake = jsonObject.optInt("max_take"); // 限领
			gameId = jsonObject.optInt("game_id");
			takeStatus = jsonObject.optBoolean("take_status");
			remain = jsonObject.optInt("remain");
			title = jsonObject.optString("title");
			remark = jsonObject.optString("remark");

			createTime = jsonObject.optLong("create_time");
			expireTime = jsonObject.optLong("expire_time");
			recordTotal = jsonObject.optInt("recordTotal");
			titlePic = jsonObject.optString("titlepic");

			unit = jsonObject.optString("unit"); // 单位
			periodTitle = jsonObject.optString("period_title"); // 有效期
			expireTimeText = jsonObject.optString("expire_time_text"); // 失效的时间
			detailPeriodTitle = jsonObject.optString("detail_period_title"); // 有效期
			instructions = jsonObject.optString("instructions"); // 使用说明

			// Kept as a raw int, unlike isExpansion; 0 when absent.
			isBenefitCoupon = jsonObject.optInt("is_benefit_coupon");

			// Only the value 1 counts; 0, 2 or an absent key all give false.
			isExpansion = jsonObject.optInt("is_expansion") == 1;

			// optJSONObject returns null when the key is absent or not an object, and that null is
			// what CouponDetail then receives.
			expansionInfo = new CouponDetail(jsonObject.optJSONObject("expansion_info"));
		}
	}
}
