package com.c3733.sdk.core.cache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.bean.SessionManager;

import java.util.UUID;

/**
 * Kept values of the SDK: how the game was launched (from the game box, in the cloud), switches
 * of the float pages, and the counters and times of the activity pop-ups (SharedPreferences).
 * Its members are static; getInstance() serves the callers that reach them through an instance.
 */
public final class CacheStore {

    private static final String PREFS = "sdk_cache_store";
    private static final CacheStore instance = new CacheStore();
    private static boolean initialized;
    private static boolean fromCloud;
    private static boolean inCloud;
    private static boolean embedded;

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        init();
        return instance;
    }

    /**
     * Reads how the game was started from the game Activity's launch intent (extras set by the
     * game box or the cloud host: fromCloud, in_cloud, embedded).
     */
    public static void init() {
        if (initialized) {
            return;
        }
        Activity activity = GameSDK.defaultSDK().getActivityContext();
        if (activity == null) {
            return;
        }
        initialized = true;
        Intent intent = activity.getIntent();
        if (intent != null) {
            fromCloud = intent.getBooleanExtra("fromCloud", false);
            inCloud = fromCloud || intent.getBooleanExtra("in_cloud", false);
            embedded = intent.getBooleanExtra("embedded", false);
        }
    }

    public static boolean isFromCloud() {
        init();
        return fromCloud;
    }

    public static boolean isInCloud() {
        init();
        return inCloud;
    }

    public static boolean isCloudEnabled() {
        return isInCloud();
    }

    /**
     * The game runs inside the game box (updates come through the box).
     */
    public static boolean isEmbedded() {
        init();
        return embedded;
    }

    /** Pages for members (SVIP) are offered. */
    public static boolean isSvipEnabled() {
        return getBoolean("svip_enabled", true);
    }

    public static boolean isSvipMode() {
        return isSvipEnabled();
    }

    /**
     * Embedded mode under the names the pages use: the box banner is hidden, and recharge and
     * detail pages open as web pages.
     */
    public static boolean isEnabled() {
        return isEmbedded();
    }

    public static boolean shouldOpenExternally() {
        return isEmbedded();
    }

    public static boolean isWebRecharge() {
        return isEmbedded();
    }

    /** The signed-in user is under age (real-name state 2). */
    public static boolean isChild() {
        return SessionManager.getInstance().realNameStatus == 2;
    }

    /**
     * A second device id, made once and kept.
     */
    public static String getUuidB() {
        String uuid = getString("uuid_b");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            putString("uuid_b", uuid);
        }
        return uuid;
    }

    /**
     * "1" on the first start after install, then "0".
     */
    public static String getFit() {
        if (getBoolean("started", false)) {
            return "0";
        }
        putBoolean("started", true);
        return "1";
    }

    public static void setPushUrls(String json) {
        putString("push_urls", json);
    }

    public static String getPushUrls() {
        return getString("push_urls");
    }

    public static long getTime(String key) {
        SharedPreferences p = prefs();
        return p == null ? 0 : p.getLong(key, 0);
    }

    public static void setTime(String key, long time) {
        putLong(key, time);
    }

    /** Days a shown pop-up stays away; 0 = shown again as its type allows. */
    public static int getInterval(String key) {
        SharedPreferences p = prefs();
        return p == null ? 0 : p.getInt("remind" + key, 0);
    }

    public static void setRemindDays(String key, int days) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt("remind" + key, days).apply();
        }
    }

    public static int getCount(String key) {
        SharedPreferences p = prefs();
        return p == null ? 0 : p.getInt("count" + key, 0);
    }

    public static void setCount(String key, int count) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putInt("count" + key, count).apply();
        }
    }

    /**
     * Remembers the last pop-up shown for an activity id, so the next round resumes after it.
     */
    public static void markActivityShown(int activityId, Object popId) {
        putString(activityId, String.valueOf(popId));
    }

    public static String getString(Object key) {
        SharedPreferences p = prefs();
        return p == null ? "" : p.getString(String.valueOf(key), "");
    }

    public static void putString(Object key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(String.valueOf(key), value).apply();
        }
    }

    public static void putLong(String key, long value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putLong(key, value).apply();
        }
    }

    private static boolean getBoolean(String key, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(key, def);
    }

    private static void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }

    private static SharedPreferences prefs() {
        Context context = GameSDK.defaultSDK().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
