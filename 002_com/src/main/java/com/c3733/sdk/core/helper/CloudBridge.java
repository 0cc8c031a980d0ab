package com.c3733.sdk.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.c3733.sdk.core.bean.ActionEntity;

/**
 * In cloud mode the game runs on the cloud host, so box actions and exit are handed to the host
 * app on the player's device through its message broadcast.
 */
public class CloudBridge {

    private static final String CLOUD_MSG = "com.xm.sqss.cloudmsg.action.CLOUD_MSG";

    public static void openAction(Context context, ActionEntity actionInfo) {
        if (context == null || actionInfo == null) {
            return;
        }
        Intent intent = new Intent(CLOUD_MSG);
        intent.putExtra("msg_receive_action", actionInfo.toJson());
        intent.putExtra("msg_type", 102);
        context.sendBroadcast(intent);
    }

    public static void exit(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(CLOUD_MSG);
        intent.putExtra("msg_type", 103);
        context.sendBroadcast(intent);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
