package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;

/**
 * One caller's wait for an image: the cached bitmap at once, or the callback when it arrives.
 */
public final class ImageContainer {
    private final ImageManager manager;
    Bitmap bitmap;
    final String url;
    final ImageCallback callback;

    ImageContainer(ImageManager manager, Bitmap bitmap, String url, ImageCallback callback) {
        this.manager = manager;
        this.bitmap = bitmap;
        this.url = url;
        this.callback = callback;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
