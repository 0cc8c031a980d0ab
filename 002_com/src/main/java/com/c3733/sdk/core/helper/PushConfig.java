package com.c3733.sdk.core.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.cache.CacheStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The game-box packages of the init reply (android_push_url, kept in CacheStore): each entry is a
 * package name, or an object {package, content}.
 */
public class PushConfig {

    private static final PushConfig instance = new PushConfig();

    public static PushConfig getInstance() {
        return instance;
    }

    private static JSONArray entries() {
        try {
            String json = CacheStore.getPushUrls();
            return json == null || json.isEmpty() ? new JSONArray() : new JSONArray(json);
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public List<String> getBoxPackages() {
        List<String> packages = new ArrayList<>();
        JSONArray array = entries();
        for (int i = 0; i < array.length(); i++) {
            Object o = array.opt(i);
            String pkg = o instanceof JSONObject ? ((JSONObject) o).optString("package") : String.valueOf(o);
            if (pkg != null && !pkg.isEmpty() && !"null".equals(pkg)) {
                packages.add(pkg);
            }
        }
        return packages;
    }

    /**
     * The first listed box package that is installed, or "".
     */
    public static String getBoxPackageName() {
        Context context = GameSDK.defaultSDK().getContext();
        if (context == null) {
            return "";
        }
        for (String pkg : instance.getBoxPackages()) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                return pkg;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return "";
    }

    public static boolean isInstalled() {
        return !getBoxPackageName().isEmpty();
    }

    /**
     * The installed box package, or "" (the one-key login then opens the download page).
     */
    public static String getTargetPackage() {
        return getBoxPackageName();
    }

    public static String getPushPackageName() {
        return getTargetPackage();
    }

    /**
     * The text of the first entry that has one, or "".
     */
    public static String getContent() {
        JSONArray array = entries();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null && !o.optString("content").isEmpty()) {
                return o.optString("content");
            }
        }
        return "";
    }
}
