/*
 * Turns one gift-card object of a server reply into public fields, reading snake_case keys. A null
 * object leaves every field null, false or 0 instead of throwing.
 */
package com.c3733.sdk.core.helper;

import org.json.JSONObject;

/**
 * A gift card (礼包) of the gift lists and the card detail page. type "23" = gold card, "31" =
 * link card, "22"..."24" also name the card groups.
 */
public class CardInfo {

    public String id;
    public String type;
    public String title;
    public String subtitle;
    public String icon;
    public String content;
    public String description;
    public String condition;
    public String rule;
    public String status;
    public String tag;
    public String topTag;
    public String groupTitle;
    public String groupDesc;
    public String link;
    public String giftCode;
    /** The code received for this card; empty until received. */
    public String cardPass;
    public boolean received;
    public boolean copied;
    public int remain;
    public int remainCount;
    public int remainPercent;
    /** Seconds since the epoch. */
    public long startTime;
    public long endTime;

    public CardInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.optString("id");
        type = json.optString("type");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        icon = json.optString("icon");
        content = json.optString("content");
        description = json.optString("description");
        condition = json.optString("condition");
        rule = json.optString("rule");
        status = json.optString("status");
        tag = json.optString("tag");
        topTag = json.optString("top_tag");
        groupTitle = json.optString("group_title");
        groupDesc = json.optString("group_desc");
        link = json.optString("link");
        giftCode = json.optString("gift_code");
        // optString gives "" for a missing key, so cardPass is not null here and the isEmpty check
        // below cannot throw.
        cardPass = json.optString("cardpass");
        // A card counts as received when the reply says 1 or already carries a code, so received 0
        // with cardpass "X1" still gives true.
        received = json.optInt("received") == 1 || !cardPass.isEmpty();
        remain = json.optInt("remain");
        // When remain_count is absent it copies remain: a reply holding only remain 5 gives
        // remainCount 5.
        remainCount = json.optInt("remain_count", remain);
        remainPercent = json.optInt("remain_percent");
        startTime = json.optLong("start_time");
        endTime = json.optLong("end_time");
    }
}
