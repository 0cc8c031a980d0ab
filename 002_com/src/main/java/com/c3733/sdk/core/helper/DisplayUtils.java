package com.c3733.sdk.core.helper;

import android.app.Activity;

/**
 * Screen size statics under a second name; DimenUtils does the work.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(float dp) {
        return DimenUtils.dpToPx(dp);
    }

    public static int getScreenWidth(Activity activity) {
        return DimenUtils.getScreenWidth(activity);
    }
}
