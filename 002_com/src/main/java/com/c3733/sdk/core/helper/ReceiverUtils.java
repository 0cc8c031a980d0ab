package com.c3733.sdk.core.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.c3733.sdk.core.util.ReceiverHelper;

/**
 * The broadcast through which the game box (or the cloud host) answers a login authorization.
 */
public class ReceiverUtils {

    public static String getAction(Context context) {
        return context.getPackageName() + ".action.auth.result";
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ReceiverHelper.register(context, receiver, filter);
    }
}
