package com.c3733.sdk.core.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.c3733.sdk.GameSDK;

/**
 * Where the game was launched from: the extras the game box puts on the game's launch intent
 * (source_id, ex_from).
 */
public final class LaunchSource {

    private static final LaunchSource instance = new LaunchSource();

    public static LaunchSource getInstance() {
        return instance;
    }

    private static String extra(String name) {
        Activity activity = GameSDK.defaultSDK().getActivityContext();
        Intent intent = activity == null ? null : activity.getIntent();
        String value = intent == null ? null : intent.getStringExtra(name);
        return value == null ? "" : value;
    }

    public String getSourceId(Context context) {
        return extra("source_id");
    }

    public String getExFrom() {
        return extra("ex_from");
    }
}
