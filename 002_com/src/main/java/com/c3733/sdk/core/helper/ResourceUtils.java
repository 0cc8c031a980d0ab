package com.c3733.sdk.core.helper;

import android.graphics.drawable.Drawable;

/**
 * Named image lookup under a second name; ResourceUtil does the work.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static Drawable getDrawable(String name) {
        return ResourceUtil.getDrawable(name);
    }
}
