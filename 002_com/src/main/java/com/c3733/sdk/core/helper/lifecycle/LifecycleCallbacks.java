package com.c3733.sdk.core.helper.lifecycle;

import android.app.Application;

/**
 * Activity lifecycle events the float window follows.
 */
public interface LifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
}
