package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;

/**
 * Memory cache of an eighth of the heap, weighed in bitmap bytes.
 */
public final class LruImageCache implements ImageCache {
    private final BitmapLruCache cache;

    public LruImageCache() {
        cache = new BitmapLruCache(this, (int) (Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    public Bitmap get(String url) {
        return url == null ? null : (Bitmap) cache.get(url);
    }

    @Override
    public void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            cache.put(url, bitmap);
        }
    }
}
