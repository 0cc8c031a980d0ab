/*
 * Parses a {code, msg, data} reply once, in the constructor, and offers typed reads of the data
 * object. When data is missing or is not an object, the getters read from a fresh empty JSONObject
 * instead of failing. Text that cannot be parsed keeps code -1 and stores the parser's message, so
 * isSuccess is false. Several getters are aliases of the same lookup.
 */
package com.c3733.sdk.core.net;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务器返回: {code, msg, data}
 */
public class ApiResponse {

    public static final int CODE_SUCCESS = 1;

    private final String raw;
    private int code = -1;
    private String message = "";
    private Object data;

    public ApiResponse(String raw) {
        this.raw = raw;
        try {
            JSONObject json = new JSONObject(raw);
            // A missing or non-numeric code stays -1, which never equals CODE_SUCCESS.
            code = json.optInt("code", -1);
            message = json.isNull("msg") ? "" : json.optString("msg");
            data = json.opt("data");
        } catch (Exception e) {
            // The exception message may itself be null, so only in this case can getMessage return
            // null.
            message = e.getMessage();
        }
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRaw() {
        return raw;
    }

    public JSONObject getData() {
        // When data is absent, an array or a primitive, each call returns a new empty object, so
        // anything written into it is not kept.
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject();
    }

    public Object get(String key) {
        return getData().opt(key);
    }

    public String getString(String key) {
        JSONObject json = getData();
        // A missing key or a JSON null gives "", never the text "null".
        return json.isNull(key) ? "" : json.optString(key);
    }

    public int getInt(String key) {
        return getData().optInt(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        // Numbers are true when their int value is non-zero (2 gives true; 0.5 truncates to 0 and
        // gives false). Non-empty strings are true only for "true" in any case or for "1", so
        // "yes" is false. An empty string, JSON null or other type falls back to def unless the
        // value is a Boolean.
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            return "true".equalsIgnoreCase((String) value) || "1".equals(value);
        }
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public JSONArray getJSONArray(String key) {
        // Returns null, not an empty array, when the key is missing or holds something other than
        // an array.
        return getData().optJSONArray(key);
    }

    public JSONArray getJsonArray(String key) {
        return getJSONArray(key);
    }

    public JSONArray getArray(String key) {
        return getJSONArray(key);
    }

    public JSONObject getJSONObject(String key) {
        return getData().optJSONObject(key);
    }

    public JSONObject getJsonObject(String key) {
        return getJSONObject(key);
    }

    public JSONObject getObject(String key) {
        return getJSONObject(key);
    }

    @Override
    public String toString() {
        return raw;
    }
}
