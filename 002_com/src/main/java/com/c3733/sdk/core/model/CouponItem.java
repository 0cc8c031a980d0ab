package com.c3733.sdk.core.model;

import org.json.JSONObject;

/**
 * A coupon row of a sub-account's coupon list.
 */
public class CouponItem {

    public String title;
    public String subtitle;
    public String amount;

    public CouponItem(JSONObject json) {
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        amount = json.optString("amount");
    }
}
