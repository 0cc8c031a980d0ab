package com.c3733.sdk.core.bean;

import com.c3733.sdk.core.net.ApiResponse;

/**
 * The welfare page's banner text and link (getWelfareAd).
 */
public class WelfareAd {

    public String text;
    public String link;

    public WelfareAd(ApiResponse response) {
        text = response.getString("text");
        link = response.getString("link");
    }
}
