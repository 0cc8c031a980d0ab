/*
 * Chooses the server base URL from the host app's manifest meta-data. The environment-specific key
 * is used when an ApiEnv is set and has a value; otherwise the default key is used. The value is
 * split on commas into a host list that hostIndex walks in rotation. The list is read again from
 * the package manager on each getBaseUrl call, and the other address getters build on that result.
 * setEnv resets the index to the first host, and switchHost moves on to the next.
 */
package com.c3733.sdk.core.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.SdkVersion;

/**
 * 服务器地址. 取宿主 manifest 里的 meta-data "api_base_url" (可用逗号分隔多个地址, switchHost 换下一个).
 */
public final class AppConfig {

    public static final String META_BASE_URL = "api_base_url";

    private static AppConfig instance;

    private ApiEnv env;
    private int hostIndex;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private static String metaData(String key) {
        try {
            Context context = GameSDK.defaultSDK().getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Any lookup failure, such as a missing context or package info, counts as no value;
            // Bundle.getString also gives null for a value stored as a non-string type.
            return metaData == null ? null : metaData.getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    private String[] hosts() {
        String value = env == null ? null : metaData(env.metaDataKey());
        if (TextUtils.isEmpty(value)) {
            value = metaData(META_BASE_URL);
        }
        // With no value at all the only host is "", so getBaseUrl returns "/".
        return TextUtils.isEmpty(value) ? new String[]{""} : value.split(",");
    }

    /**
     * 当前地址, 以 "/" 结尾
     */
    public String getBaseUrl() {
        String[] hosts = hosts();
        // The modulo wraps the ever-growing index: with hosts "A, B", index 3 picks " B", and trim
        // removes the space left after the comma.
        String url = hosts[hostIndex % hosts.length].trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 当前地址的 scheme://host[:port]/
     */
    public String getHost() {
        String url = getBaseUrl();
        int start = url.indexOf("://");
        int end = url.indexOf('/', start < 0 ? 0 : start + 3);
        return end < 0 ? url : url.substring(0, end + 1);
    }

    public String getApiUrl() {
        return getBaseUrl();
    }

    public String getReferer() {
        return getHost();
    }

    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") sdk/"
                + SdkVersion.getInfo().versionName;
    }

    public void switchHost() {
        // The index only grows; getBaseUrl's modulo maps it onto however many hosts the meta-data
        // lists at that moment.
        hostIndex++;
    }

    public void setEnv(ApiEnv env) {
        this.env = env;
        hostIndex = 0;
    }

    public boolean isEnvA() {
        return env == ApiEnv.a;
    }

    public boolean isEnvC() {
        return env == ApiEnv.c;
    }
}
