/*
 * Reads user permission and play statistics from JSON, each key with its own default, and chooses
 * the download link for the newest app package. isLatestVersion is true both as the field default
 * and when the key is missing, so a null json leaves it true while the other flags stay false.
 */
package com.c3733.sdk.core.net;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.AuthState;
import com.c3733.sdk.core.CoreApi;

import org.json.JSONObject;

/**
 * 广告用户权限
 */
public class AdUserConfig {
    public boolean isMoneyCard;
    public boolean isSvip;//是否开通会员
    public boolean isSign;
    public boolean isLatestVersion = true;
    public boolean isPayPtb; // 是否有过充值
    public String gameType;// 游戏的类型
    public String gameId;// 游戏包id
    public double sumTime;// 玩过该游戏的总时长
    public int grade;// 当前游戏的玩家等级
    public int payCount; //累计充值游戏币数量

    public AdUserConfig(JSONObject json) {
        if (json != null) {
            try {
                this.isMoneyCard = json.optBoolean("is_money_card");
                this.isSvip = json.optBoolean("is_svip");
                this.isSign = json.optBoolean("is_sign");
                this.isLatestVersion = json.optBoolean("is_latest_version", true);
                this.gameType = json.optString("game_type", "");
                this.gameId = json.optString("game_id", "");
                this.sumTime = json.optDouble("sum_time", 0);
                this.grade = json.optInt("grade", 0);
                this.payCount = json.optInt("pay_count", 0);
                this.isPayPtb = json.optBoolean("is_pay_ptb", false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return "BeanAdUserConfig{" +
                "is_money_card='" + isMoneyCard + '\'' +
                "is_sign='" + isSign + '\'' +
                "is_latest_version='" + isLatestVersion + '\'' +
                "is_svip='" + isSvip +
                "}";
    }

    /**
     * The game info's apkUrl is used when it is non-empty. Otherwise a generic link is used,
     * unless the channel code is non-empty, is not "default" in any letter case, and contains an
     * underscore. In that case its last underscore-separated part is appended to the channel link.
     * Example: "cps_ab_88" splits into three parts and uses "88", while "cps" gives one part and
     * keeps the generic link.
     */
    public static String getLatestApkUrl() {
        String apkUrl = AuthState.getGameInfo().apkUrl;
        if (TextUtils.isEmpty(apkUrl)) {
            String channel = CoreApi.getSdkParams().channelCode;
            apkUrl = "https://download.example/apk/gamebox/latest/gamebox_sdk.apk";
            if(!ShadowHookConfig.isEmpty(channel)&&!"default".equalsIgnoreCase(channel)){
                String[] cnls = channel.split("_");
                if (cnls.length >= 2) {
                    apkUrl = "https://download.example/apk/gamebox/latest/gamebox_cps" + cnls[cnls.length - 1] + ".apk";
                }
            }

        }

        return apkUrl;
    }
}
