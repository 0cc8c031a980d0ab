/*
 * Holds one country entry read from JSON, plus the feedback page URL. Missing keys become empty
 * strings, and a null json leaves every field null.
 */
package com.c3733.sdk.core.net;

import org.json.JSONObject;

/**
 * 国家信息
 */
public class CountryInfo {
    public String zCountry;
    private String eCountry;
    public String code;
    private String mark;

    public CountryInfo(JSONObject json) {
        if (json != null) {
            this.zCountry = json.optString("z_country");
            this.eCountry = json.optString("e_country");
            this.code = json.optString("code");
            this.mark = json.optString("mark");
        }
    }

    public static String getFeedbackUrl() {
        // The path is appended to the base URL with no separator added.
        return AppConfig.getInstance().getBaseUrl() + "h5/html/feedback";
    }
}
