/*
 * Holds the JSON object saved from the init reply and reads string fields from it by key. A
 * missing key or a JSON null gives an empty string. The privacy link is built instead from
 * AppConfig's current base URL, and the token comes from the logged-in user. Until setConfig runs,
 * every keyed getter returns an empty string because config starts as an empty object.
 */
package com.c3733.sdk.core.net;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.UserInfo;

import org.json.JSONObject;

/**
 * 初始化返回里的网页地址和文案 (AccountApi.handleInit 保存)
 */
public final class AccountHelper {

    /**
     * Replaced as a whole by setConfig and never changed in place here; static, so every caller
     * reads the same object.
     */
    private static JSONObject config = new JSONObject();

    private AccountHelper() {
    }

    static void setConfig(JSONObject data) {
        // A null argument resets to an empty object, so get never has to null-check config.
        config = data == null ? new JSONObject() : data;
    }

    private static String get(String key) {
        // isNull is true both for an absent key and for an explicit JSON null; checking it first
        // keeps optString from turning a JSON null into the text "null".
        return config.isNull(key) ? "" : config.optString(key);
    }

    /**
     * 隐私政策
     */
    public static String getUrl() {
        // getBaseUrl always ends in "/", so the path takes no leading slash; a base "B/" gives
        // "B/sdk/privacy.html", rebuilt on each call so a host switch shows at once.
        return AppConfig.getInstance().getBaseUrl() + "sdk/privacy.html";
    }

    public static String getPrivacyUrl() {
        return getUrl();
    }

    public static String getPolicyUrl() {
        return getUrl();
    }

    public static String getPageUrl() {
        return get("page_url");
    }

    public static String getHomeUrl() {
        return get("home_url");
    }

    public static String getActionUrl() {
        return get("action_url");
    }

    public static String getRechargeUrl() {
        return get("recharge_url");
    }

    public static String getSvipUrl() {
        return get("svip_url");
    }

    public static String svipUrl() {
        return getSvipUrl();
    }

    public static String getSavingsCardUrl() {
        return get("savings_card_url");
    }

    public static String savingsCardUrl() {
        return getSavingsCardUrl();
    }

    public static String platformCoinUrl() {
        return get("platform_coin_url");
    }

    public static String getExclusiveGiftTarget() {
        return get("exclusive_gift_url");
    }

    public static String getToken() {
        UserInfo user = CoreApi.getUserInfo();
        // With no logged-in user this gives an empty string rather than null; a user whose token
        // field is null still yields null.
        return user == null ? "" : user.token;
    }

    public static String getUpdateMessage() {
        return get("update_msg");
    }

    public static String getCompanyName() {
        return get("company_name");
    }

    public static String getDisplayName() {
        return get("app_name");
    }

    public static String getShortAppName() {
        return get("short_app_name");
    }

    public static String getPhone() {
        return get("service_phone");
    }
}
