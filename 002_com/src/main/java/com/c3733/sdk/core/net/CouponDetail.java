/*
 * Holds one coupon's display details read from JSON. The expanded flag is an int that is 0 when
 * missing, and the text fields are empty strings when missing. A null json leaves the strings
 * null.
 */
package com.c3733.sdk.core.net;

import org.json.JSONObject;

/**
 * 优惠明细
 */
public class CouponDetail {

    public int isExpanded;// 是否展开
    public String applicableGamesStr;// 适用游戏
    public String applicableGamesConfirmStr;// 查看适用游戏跳转文案
    public String changedMoney;// 抵扣金额
    public String changedReachMoney;// 优惠券使用的门槛
    public String tipMessage; // 优惠券说明

    public CouponDetail(JSONObject json) {
        if (json != null) {
            this.isExpanded = json.optInt("is_expanded");
            this.applicableGamesStr = json.optString("applicable_games_str");
            this.applicableGamesConfirmStr = json.optString("applicable_games_confirm_str");
            this.changedMoney = json.optString("changed_money");
            this.changedReachMoney = json.optString("changed_reach_money");
            this.tipMessage = json.optString("tip_message");
        }
    }
}
