/*
 * Puts the loaded ad picture into the ad view's image; on start and on failure nothing changes, so
 * the image keeps what it showed before.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.graphics.Bitmap;

import com.c3733.sdk.core.network.image.ImageCallback;

final class AdImageLoadCallback implements ImageCallback {
    private final FloatAdView view;

    AdImageLoadCallback(FloatAdView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        view.adImage.setImageBitmap(bitmap);
    }

    @Override
    public void onError(Exception e) {
    }
}
