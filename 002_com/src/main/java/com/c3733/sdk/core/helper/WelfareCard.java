/*
 * Holds one welfare card copied from a server JSON object into public fields.
 */
package com.c3733.sdk.core.helper;

import org.json.JSONObject;

/**
 * A welfare item that coins or tickets buy (getWelfareCards): type 35 = ticket item.
 */
public class WelfareCard {
    public int type;
    public String title;
    public String imageUrl;
    public String badgeText;
    public String coinCost;
    public String ticketCost;

    public WelfareCard(JSONObject json) {
        // A null object leaves type 0 and all strings null; a missing key gives 0 or an empty
        // string.
        if (json != null) {
            type = json.optInt("type");
            title = json.optString("title");
            imageUrl = json.optString("image_url");
            badgeText = json.optString("badge_text");
            coinCost = json.optString("coin_cost");
            ticketCost = json.optString("ticket_cost");
        }
    }
}
