package com.c3733.sdk.core.config;

import android.content.Context;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.net.AppConfig2;

import java.io.File;

/**
 * Where the game-box APK is downloaded to, the address it comes from when none is given, and the
 * checksum the download must match (empty until the server sends one, so an unchecked file is not
 * taken as good).
 */
public final class DownloadPaths {
    public static String md5 = "";
    public static String defaultUrl = AppConfig2.getBoxDownloadUrl();
    public static final String fileSuffix = "gamebox3733.apk";

    private DownloadPaths() {
    }

    public static String getDirPath(Context context) {
        return context.getFilesDir() + File.separator + "apk_3733" + File.separator;
    }

    public static void ensureDirs() {
        Context context = GameSDK.defaultSDK().getContext();
        if (context != null) {
            new File(getDirPath(context)).mkdirs();
        }
    }
}
