/*
 * Reads user flags and numbers from a JSON object. Each bind flag and the new-user flag counts as
 * true only when its value is exactly 1. The three static getters all return
 * AdUserConfig.getLatestApkUrl().
 */
package com.c3733.sdk.core.net;

import org.json.JSONObject;

/**
 * 活动弹窗的用户数据 (user_data), 以及盒子下载地址.
 */
public class AppConfig2 {
    public boolean bindPhone;
    public boolean bindEmail;
    public boolean bindQq;
    public boolean bindAlipay;
    public boolean isNewUser;
    public String channel = "";
    public String userLevel = "";
    public double balance;
    public int level;
    public int vipLevel;

    public AppConfig2(JSONObject json) {
        // A null json leaves every flag false, every number 0 and both strings empty instead of
        // throwing.
        if (json != null) {
            bindPhone = json.optInt("bind_phone") == 1;
            bindEmail = json.optInt("bind_email") == 1;
            bindQq = json.optInt("bind_qq") == 1;
            bindAlipay = json.optInt("bind_alipay") == 1;
            isNewUser = json.optInt("is_new_user") == 1;
            channel = json.optString("channel");
            userLevel = json.optString("user_level");
            // The explicit default of 0 also covers a value that is not numeric.
            balance = json.optDouble("balance", 0);
            level = json.optInt("level");
            vipLevel = json.optInt("vip_level");
        }
    }

    public static String getDownloadUrl() {
        return AdUserConfig.getLatestApkUrl();
    }

    public static String getBoxDownloadUrl() {
        return AdUserConfig.getLatestApkUrl();
    }

    public static String getUrl() {
        return AdUserConfig.getLatestApkUrl();
    }
}
