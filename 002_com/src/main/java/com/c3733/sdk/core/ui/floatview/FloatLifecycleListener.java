package com.c3733.sdk.core.ui.floatview;

import android.app.Activity;

import com.c3733.sdk.core.helper.lifecycle.LifecycleCallbacks;

/**
 * Closes the panel when the activity it is shown over goes away, so its dialog window is not
 * leaked.
 */
final class FloatLifecycleListener implements LifecycleCallbacks {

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
}
