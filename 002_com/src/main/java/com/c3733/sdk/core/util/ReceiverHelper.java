package com.c3733.sdk.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers receivers for broadcasts that other apps (the game box) send.
 */
public final class ReceiverHelper {

    private ReceiverHelper() {
    }

    /** The broadcast action that asks this app's coupon list to reload. */
    public static String actionName(Context context) {
        return context.getPackageName() + ".action.coupon.refresh";
    }

    /** Registers the receiver, exported on API 33+ since the sender is another app. */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        register(context, receiver, filter);
    }
}
