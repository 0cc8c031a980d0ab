package com.c3733.sdk.core.util;

import com.c3733.sdk.core.helper.DateUtils;

/**
 * Dates from Unix seconds, for the float panel.
 */
public final class TimeUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    private TimeUtils() {
    }

    public static String format(long seconds, String pattern) {
        return DateUtils.formatDate(seconds, pattern);
    }
}
