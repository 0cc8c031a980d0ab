package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * A news entry of a game activity's news groups.
 */
public class NewsItem {
    public String id;
    public String title;
    public String url;

    public NewsItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        url = json.optString("url");
    }
}
