/*
 * Gates all SDK log output on one static switch. The many method names are aliases that end in the
 * info, debug or error writers, using the tag c3733sdk or one the caller gives.
 */
package com.c3733.sdk.core.helper;

import android.util.Log;

/**
 * Debug log of the SDK; writes to logcat only while enabled (debug settings turn it on).
 */
public final class Logger {

    private static final String TAG = "c3733sdk";

    /**
     * Read on every call, so changing it takes effect from the next message.
     */
    public static boolean enabled = false;

    private Logger() {
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            // String.valueOf logs a null message as the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(Throwable e) {
        error(e);
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String msg) {
        log(TAG, msg);
    }

    public static void info(String tag, String msg) {
        log(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        log(tag, msg);
    }

    public static void error(Throwable e) {
        // A null throwable is ignored. The message reads "null" when the exception has none, and
        // the stack trace is attached.
        if (enabled && e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void printException(Throwable e) {
        error(e);
    }
}
