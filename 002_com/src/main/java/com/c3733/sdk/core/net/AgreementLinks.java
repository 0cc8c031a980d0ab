/*
 * Copies one JSON row into public fields, one field per key. Separately, it builds the user
 * agreement page address from AppConfig's current base URL.
 */
package com.c3733.sdk.core.net;

import org.json.JSONObject;

/**
 * 资料列表的一行; 另有用户协议地址.
 */
public class AgreementLinks {
    public int type;
    public String name;
    public String subtitle;
    public String message;
    public String iconUrl;
    public String price;
    public String value;
    public String valueColor;
    public String roleName;
    public String remark;
    public String extra;
    public String buttonText;
    public String copyContent;
    public String detailOne;
    public String detailTwo;
    public String detailThree;
    public long expireTime;

    public AgreementLinks(JSONObject json) {
        // Every field uses an opt lookup, so a missing key leaves numbers at 0 and strings empty,
        // while a JSON null under a string key becomes the text "null"; json itself must not be
        // null or this line throws.
        type = json.optInt("type");
        name = json.optString("name");
        subtitle = json.optString("subtitle");
        message = json.optString("message");
        iconUrl = json.optString("icon_url");
        price = json.optString("price");
        value = json.optString("value");
        valueColor = json.optString("value_color");
        roleName = json.optString("role_name");
        remark = json.optString("remark");
        extra = json.optString("extra");
        buttonText = json.optString("button_text");
        copyContent = json.optString("copy_content");
        detailOne = json.optString("detail_one");
        detailTwo = json.optString("detail_two");
        detailThree = json.optString("detail_three");
        expireTime = json.optLong("expire_time");
    }

    /**
     * 用户协议
     */
    public static String getUrl() {
        // Rebuilt on every call, so switching host or environment in AppConfig changes the
        // returned address immediately.
        return AppConfig.getInstance().getBaseUrl() + "float/help/agreement.html";
    }

    public static String getAgreementUrl() {
        return getUrl();
    }
}
