/*
 * Keeps the floating icon hidden while CloudGameManager reports cloudRunning, which also covers
 * the re-show after the panel is dismissed.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.app.Activity;

import com.c3733.sdk.core.manager.CloudGameManager;

public final class GatedFloatIconView extends FloatIconView {

    public GatedFloatIconView(Activity activity) {
        super(activity);
    }

    @Override
    public final void show() {
        if (!CloudGameManager.getInstance().cloudRunning) {
            super.show();
        }
    }
}
