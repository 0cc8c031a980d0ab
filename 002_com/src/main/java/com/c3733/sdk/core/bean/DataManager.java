package com.c3733.sdk.core.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the float ball and its pages share: activities and notices (from the init reply), records,
 * the game's class id (set when a class id reply arrives) and whether the coupon tip is wanted.
 */
public class DataManager {

    private static final DataManager instance = new DataManager();

    private final List<FilterItem> activities = new ArrayList<>();
    private final List<FilterItem> notices = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    public String classId = "";
    public boolean couponTip;

    public static DataManager getInstance() {
        return instance;
    }

    /** Takes the init reply: activity_list and notice_list rows, coupon_tip 1 = show the coupon tip. */
    public void load(JSONObject data) {
        fill(activities, data.optJSONArray("activity_list"));
        fill(notices, data.optJSONArray("notice_list"));
        couponTip = data.optInt("coupon_tip") == 1;
    }

    private static void fill(List<FilterItem> list, JSONArray rows) {
        list.clear();
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null) {
                list.add(new FilterItem(row));
            }
        }
    }

    public List<FilterItem> getActivities() {
        return activities;
    }

    public List<FilterItem> getNotices() {
        return notices;
    }

    /** The same list as {@link #getNotices()}. */
    public List<FilterItem> getNoticeList() {
        return notices;
    }

    public List<Record> getRecords() {
        return records;
    }

    public String getClassId() {
        return classId;
    }
}
