/*
 * Runnable that carries a decoded bitmap with its callback. When it runs, on whatever thread it is
 * posted to, it calls onSuccess with the bitmap.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;

/**
 * Posts a decoded file bitmap to its callback.
 */
final class BitmapDeliveryRunnable implements Runnable {
    private final FileImageLoader loader;
    private final ImageCallback callback;
    private final Bitmap bitmap;

    BitmapDeliveryRunnable(FileImageLoader loader, ImageCallback callback, Bitmap bitmap) {
        this.loader = loader;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.onSuccess(bitmap);
    }
}
