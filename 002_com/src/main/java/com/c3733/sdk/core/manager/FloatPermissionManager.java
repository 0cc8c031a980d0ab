/*
 * Tells whether the app may draw overlays, and asks listeners to recheck on each activity resume.
 * The instance registers for activity callbacks once, on the first listener that finds a context.
 */
package com.c3733.sdk.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.lifecycle.LifecycleCallbacks;
import com.c3733.sdk.core.ui.speed.RefreshCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay ("draw over other apps") permission. Listeners hear onRefresh each time an activity of
 * the app resumes, which is when the user comes back from the system permission page.
 */
public final class FloatPermissionManager implements LifecycleCallbacks {
    private static final FloatPermissionManager instance = new FloatPermissionManager();

    private final List<RefreshCallback> listeners = new ArrayList<>();
    private boolean registered;

    private FloatPermissionManager() {
    }

    public static FloatPermissionManager getInstance() {
        return instance;
    }

    public boolean hasPermission() {
        Context ctx = GameSDK.defaultSDK().getContext();
        // Before API 23 the permission is granted at install, so the answer is true whenever the
        // SDK has a context; without one it is false.
        if (ctx == null || Build.VERSION.SDK_INT < 23) {
            return ctx != null;
        }
        return Settings.canDrawOverlays(ctx);
    }

    public void addListener(RefreshCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        Context ctx = GameSDK.defaultSDK().getContext();
        // Registration waits for a context; if none, a later addListener retries, and the flag
        // keeps it to one registration.
        if (!registered && ctx != null && ctx.getApplicationContext() instanceof Application) {
            ((Application) ctx.getApplicationContext()).registerActivityLifecycleCallbacks(this);
            registered = true;
        }
    }

    public void removeListener(RefreshCallback listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Iterates a copy so a listener can remove itself inside onRefresh without breaking the
        // loop.
        for (RefreshCallback listener : new ArrayList<>(listeners)) {
            listener.onRefresh();
        }
    }
}
