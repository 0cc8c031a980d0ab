package com.c3733.sdk.core.ui.floatview;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.c3733.sdk.core.helper.lifecycle.LifecycleCallbacks;

/**
 * Closes the panel when the activity it is shown over goes away, so its dialog window is not
 * leaked.
 */
final class FloatLifecycleListener implements LifecycleCallbacks, Application.ActivityLifecycleCallbacks {

    private final FloatView host;

    FloatLifecycleListener(FloatView host) {
        this.host = host;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == host.getContext()) {
            host.reset();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
