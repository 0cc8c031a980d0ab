package com.c3733.sdk.core.bean;

import com.c3733.sdk.core.net.ApiResponse;

import org.json.JSONObject;

/**
 * A config object the server keeps per user: saved, loaded and cleared by replies.
 */
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();

    private JSONObject config;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void save(ApiResponse response) {
        config = response.getData();
    }

    public void load(ApiResponse response) {
        config = response.getData();
    }

    public void clear(ApiResponse response) {
        config = null;
    }
}
