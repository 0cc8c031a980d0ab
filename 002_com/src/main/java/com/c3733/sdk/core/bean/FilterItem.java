/*
 * Parses one info-list row with optString and optInt, so missing keys give empty strings and 0
 * instead of exceptions. action and button stay null when their objects are absent. isCompleted
 * and isEnded read status and the button style.
 */
package com.c3733.sdk.core.bean;

import org.json.JSONObject;

/**
 * A row of the info lists (activities, rebates, items): what it shows, its button and action.
 */
public class FilterItem {

    public String id;
    public String name;
    public String code;
    public String extra;
    /** 10 = done. */
    public int status;
    /** 1, 2 or 3: the list the row belongs to. */
    public int type;
    public String title;
    public String subtitle;
    public String tag;
    public String content;
    public String dialogTitle;
    public String dialogContent;
    public Action action;
    public Button button;

    public static class Action {
        public int type;
        public String label;
    }

    public static class Button {
        public String text;
        /** 4 = ended style. */
        public int style;
    }

    public FilterItem(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        code = json.optString("code");
        extra = json.optString("extra");
        status = json.optInt("status");
        type = json.optInt("type");
        title = json.optString("title");
        subtitle = json.optString("subtitle");
        tag = json.optString("tag");
        content = json.optString("content");
        dialogTitle = json.optString("dialog_title");
        dialogContent = json.optString("dialog_content");
        // Nested objects are created only when present, so code that reads action or button must
        // handle null.
        JSONObject a = json.optJSONObject("action");
        if (a != null) {
            action = new Action();
            action.type = a.optInt("type");
            action.label = a.optString("label");
        }
        JSONObject b = json.optJSONObject("button");
        if (b != null) {
            button = new Button();
            button.text = b.optString("text");
            button.style = b.optInt("style");
        }
    }

    public boolean isCompleted() {
        return status == 10;
    }

    public boolean isEnded() {
        // Ended includes completed: status 10 ends a row whatever its button, and a row with
        // another status also counts as ended when its button style is 4. A row with no button can
        // end only through status.
        return status == 10 || (button != null && button.style == 4);
    }
}
