/*
 * Reads unread feedback and notice counts from a JSON body under "fk" and "tz", each 0 when
 * missing. A null or empty body leaves both counts at 0. A non-empty body that is not a JSON
 * object throws an unchecked exception.
 */
package com.c3733.sdk.core.net;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息未读数
 */
public class MessageUnreadCount {
    public int feedbackCount;
    public int noticeCount;

    public MessageUnreadCount(String body) {
        if (!TextUtils.isEmpty(body)) {
            JSONObject json = null;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            this.feedbackCount = json.optInt("fk");
            this.noticeCount = json.optInt("tz");
        }

    }

    @Override
    public String toString() {
        return "BeanMessageUnreadCount{" +
                "feedbackCount=" + feedbackCount +
                ", noticeCount=" + noticeCount +
                '}';
    }
}
