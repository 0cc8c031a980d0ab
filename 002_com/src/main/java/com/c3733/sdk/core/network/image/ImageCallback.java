package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;

/**
 * Result of one image load, on the main thread.
 */
public interface ImageCallback {
    void onStart();

    void onSuccess(Bitmap bitmap);

    void onError(Exception e);
}
