package com.c3733.sdk.core.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the float ball and its pages share: activities, notices, records, and the game's class id
 * (set when a class id reply arrives).
 */
public class DataManager {

    private static final DataManager instance = new DataManager();

    private final List<FilterItem> activities = new ArrayList<>();
    private final List<FilterItem> notices = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    public String classId = "";

    public static DataManager getInstance() {
        return instance;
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
