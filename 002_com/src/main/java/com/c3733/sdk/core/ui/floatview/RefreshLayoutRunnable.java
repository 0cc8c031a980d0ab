/*
 * Runnable that onConfigurationChanged posts to re-lay out a FloatView after rotation. It acts
 * only when the SDK activity exists, is not finishing and has a visible decor window, and only
 * while the panel's visible flag is set; it then copies the current orientation into the panel and
 * calls relayout.
 */
package com.c3733.sdk.core.ui.floatview;

import android.app.Activity;
import android.view.View;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.helper.DimenUtils;

final class RefreshLayoutRunnable implements Runnable {

    private FloatView floatView;

    RefreshLayoutRunnable(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        Activity activity = GameSDK.defaultSDK().getActivityContext();
        if (activity == null) {
            return;
        }
        boolean activityDestroyed = activity.isFinishing();
        if (!activityDestroyed) {
            activityDestroyed = (activity.getWindow().getDecorView().getWindowVisibility() != View.VISIBLE);
        }
        if (floatView.visible && !activityDestroyed) {
            floatView.setHorizontal(DimenUtils.isLandscape());
            floatView.relayout();
        }
    }
}
