package com.c3733.sdk.core.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates from Unix seconds.
 */
public final class DateUtils {

    public static final String DAY_FORMAT = "yyyy-MM-dd";

    private DateUtils() {
    }

    /** Formats a time given in seconds since 1970. */
    public static String formatDate(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /** Whole days from one DAY_FORMAT date to another; 0 when either cannot be read. */
    public static int daysBetween(String from, String to) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.getDefault());
        try {
            long diff = format.parse(to).getTime() - format.parse(from).getTime();
            return (int) Math.abs(Math.round(diff / 86400000d));
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
