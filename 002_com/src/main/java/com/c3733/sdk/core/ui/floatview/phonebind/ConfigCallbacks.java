/*
 * Forwards each configuration change from the context these callbacks are registered on to the
 * permission dialog view, which handles it there; low-memory calls are ignored.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

/**
 * Resizes the permission dialog after a rotation.
 */
final class ConfigCallbacks implements ComponentCallbacks {
    private final PermissionDialogView view;

    ConfigCallbacks(PermissionDialogView view) {
        this.view = view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        view.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
    }
}
