package com.c3733.sdk.core.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Server times as text.
 */
public class TimeUtils {

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * A time in seconds since the epoch, in the pattern.
     */
    public static String format(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }

    /**
     * A time in milliseconds: "刚刚" within a minute, minutes or hours ago within a day, else the
     * date and time.
     */
    public static String formatTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff >= 0 && diff < 60_000L) {
            return "刚刚";
        } else if (diff >= 0 && diff < 3_600_000L) {
            return diff / 60_000L + "分钟前";
        } else if (diff >= 0 && diff < 86_400_000L) {
            return diff / 3_600_000L + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
