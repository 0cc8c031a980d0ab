package com.c3733.sdk.core.track;

import android.content.Context;

import com.c3733.sdk.GameSDK;

/**
 * The ad source id kept for this install (SharedPreferences "sdk_source", key "source_id").
 */
public final class SourceTracker {

    private static final SourceTracker instance = new SourceTracker();

    public static SourceTracker getInstance() {
        return instance;
    }

    public String getSourceId() {
        Context context = GameSDK.defaultSDK().getContext();
        return context == null ? "" : context.getSharedPreferences("sdk_source", Context.MODE_PRIVATE).getString("source_id", "");
    }
}
