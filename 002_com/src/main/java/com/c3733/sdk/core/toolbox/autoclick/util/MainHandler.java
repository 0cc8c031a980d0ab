/*
 * One static Handler bound to the main Looper posts tasks there after a delay, from any calling
 * thread.
 */
package com.c3733.sdk.core.toolbox.autoclick.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class MainHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainHandler() {
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
