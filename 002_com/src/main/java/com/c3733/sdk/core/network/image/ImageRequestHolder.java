/*
 * Tracks one in-flight image request for ImageManager: the Request, every ImageContainer waiting
 * on the same url, and the bitmap or error set when it finishes.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;

import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.RequestError;

import java.util.LinkedList;

final class ImageRequestHolder {
    private ImageManager manager;
    /**
     * Filled by ImageManager.deliverBitmap; on failure it stays null and error is set instead.
     */
    Bitmap bitmap;
    /**
     * Starts with the first caller's container; addListener appends later ones in arrival order.
     */
    final LinkedList<ImageContainer> listeners;
    private final Request<?> request;
    private RequestError error;

    public ImageRequestHolder(ImageManager manager, Request request, ImageContainer firstContainer) {
        this.manager = manager;
        listeners = new LinkedList<>();
        this.request = request;
        this.listeners.add(firstContainer);
    }

    public final RequestError getError() {
        return error;
    }

    public final void addListener(ImageContainer imageContainer) {
        this.listeners.add(imageContainer);
    }

    public final void setError(RequestError error) {
        this.error = error;
    }
}
