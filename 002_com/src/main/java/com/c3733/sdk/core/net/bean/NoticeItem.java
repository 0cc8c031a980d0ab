/*
 * Plain holder filled from one notice JSON object. Missing keys leave id at 0 and both strings
 * empty.
 */
package com.c3733.sdk.core.net.bean;

import org.json.JSONObject;

/**
 * 公告列表的一条
 */
public class NoticeItem {
    public int id;
    public String title;
    public String content;

    public NoticeItem(JSONObject json) {
        id = json.optInt("id");
        title = json.optString("title");
        content = json.optString("content");
    }
}
