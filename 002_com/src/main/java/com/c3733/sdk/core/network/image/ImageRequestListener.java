/*
 * Adapts the ResponseListener of one network image request to the ImageManager. It passes the
 * request URL along with each bitmap or error, so the manager knows which load has finished.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;

import com.c3733.sdk.core.net.http.RequestError;
import com.c3733.sdk.core.net.http.ResponseListener;

/**
 * Hands the result of one network image request back to its manager.
 */
final class ImageRequestListener implements ResponseListener<Bitmap> {
    private final ImageManager manager;
    private final String url;

    ImageRequestListener(ImageManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        manager.deliverBitmap(url, bitmap);
    }

    @Override
    public void onError(RequestError error) {
        manager.deliverError(url, error);
    }
}
