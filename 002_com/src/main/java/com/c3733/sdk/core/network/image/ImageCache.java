package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;

/**
 * Bitmaps by URL or file path.
 */
public interface ImageCache {
    Bitmap get(String url);

    void put(String url, Bitmap bitmap);
}
