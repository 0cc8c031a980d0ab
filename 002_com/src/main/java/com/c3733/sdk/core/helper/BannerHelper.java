package com.c3733.sdk.core.helper;

import android.app.Activity;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.widget.dialog.DownloadDialog;

/**
 * The game-box banner shown after login: the full banner is asked for on Wi-Fi.
 */
public class BannerHelper {

    public static boolean isFullMode() {
        return Navigator.isWifi();
    }

    public static void showBanner() {
        Activity activity = GameSDK.defaultSDK().getActivityContext();
        if (activity != null && !activity.isFinishing()) {
            new DownloadDialog(activity).show();
        }
    }
}
