/*
 * Holds Bitmaps keyed by url in an LruCache whose entry sizes are counted in bytes, so the maxSize
 * passed by LruImageCache is a byte budget.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.c3733.sdk.core.helper.IdUtils;

final class BitmapLruCache extends LruCache {
    private LruImageCache owner;

    BitmapLruCache(LruImageCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        String url = (String) key;
        Bitmap bitmap = (Bitmap) value;
        super.sizeOf(url, bitmap);
        // At IdUtils.getSdkVersion() 12 or more getByteCount is used, otherwise row bytes times
        // height. A 100x100 ARGB_8888 bitmap counts 40000.
        return IdUtils.getSdkVersion() >= 12 ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
    }
}
