package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * A tool card of the tool box (getToolList): id, kind (type), texts, icon and URL.
 */
public class ToolItem {

    public int id;
    public int type;
    public String title;
    public String subtitle;
    public String icon;
    public String url;

    public ToolItem(JSONObject json) {
        id = json.optInt("id");
        type = json.optInt("type");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        icon = json.optString("icon");
        url = json.optString("url");
    }
}
