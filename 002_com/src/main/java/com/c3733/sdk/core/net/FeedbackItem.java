/*
 * Copies one feedback row's fields from JSON; missing keys give empty strings and zero numbers,
 * and createTime keeps whatever unit the server sends.
 */
package com.c3733.sdk.core.net;

import org.json.JSONObject;

/**
 * 反馈列表的一行 (getFeedbacks 的 feedbackList)
 */
public class FeedbackItem {
    public String id;
    public String title;
    public String content;
    public String reply;
    public int status;
    public long createTime;

    public FeedbackItem(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        content = json.optString("content");
        reply = json.optString("reply");
        status = json.optInt("status");
        createTime = json.optLong("create_time");
    }
}
