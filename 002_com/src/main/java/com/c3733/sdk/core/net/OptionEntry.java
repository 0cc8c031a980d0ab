/*
 * Plain holder filled from one JSON object of an option list. optString and optInt turn missing
 * keys into empty strings and zero.
 */
package com.c3733.sdk.core.net;

import org.json.JSONObject;

/**
 * 选项列表的一行
 */
public class OptionEntry {
    public String option;
    public boolean selected;
    public String type;
    public String targetId;
    public String targetExtra;

    public OptionEntry(JSONObject json) {
        option = json.optString("option");
        // Only the value 1 counts as selected; a missing key reads as 0 and so false.
        selected = json.optInt("selected") == 1;
        type = json.optString("type");
        targetId = json.optString("target_id");
        targetExtra = json.optString("target_extra");
    }
}
