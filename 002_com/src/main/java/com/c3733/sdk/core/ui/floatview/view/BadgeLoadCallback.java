/*
 * Image callback for the panel's badge icon: a loaded bitmap is set and made visible, a failed
 * load hides the icon, and onStart leaves it untouched.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.graphics.Bitmap;
import android.view.View;

import com.c3733.sdk.core.network.image.ImageCallback;

/**
 * The user badge shows only once its image has loaded.
 */
final class BadgeLoadCallback implements ImageCallback {
    private final FloatPanelView panel;

    BadgeLoadCallback(FloatPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        panel.badgeIcon.setImageBitmap(bitmap);
        panel.badgeIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Exception e) {
        panel.badgeIcon.setVisibility(View.GONE);
    }
}
