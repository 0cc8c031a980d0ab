/*
 * Loads network images for ImageLoader with in-memory caching and request coalescing. load serves
 * a cached bitmap at once; otherwise it attaches the caller to an in-flight request for the same
 * url or queues a new BitmapImageRequest. deliverBitmap and deliverError take the finished request
 * out of pendingRequests and park it in deliveryQueue. A single PendingRunnable posted to the main
 * thread then handles the batch. load must be called on the main thread.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.net.RequestQueue;
import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.RequestError;

import java.util.HashMap;

public final class ImageManager {
    private final ImageCache memoryCache;
    /**
     * Requests still in flight, one per url; later callers for the same url join the existing
     * holder.
     */
    private final HashMap<String, ImageRequestHolder> pendingRequests = new HashMap<>();
    private final long delayMs;
    private RequestQueue requestQueue;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Finished requests waiting for the posted PendingRunnable, keyed by url; a second result for
     * the same url replaces the first.
     */
    final HashMap<String, ImageRequestHolder> deliveryQueue = new HashMap<>();
    /**
     * Set when a delivery pass is posted; while it is non-null, enqueueResponse posts no further
     * pass.
     */
    Runnable pendingRunnable;

    public ImageManager(RequestQueue requestQueue, ImageConfig config) {
        this.requestQueue = requestQueue;
        memoryCache = ImageConfig.cache;
        // With a delay of 0 the delivery pass runs as soon as the main looper reaches it, batching
        // any results that arrive before then.
        delayMs = 0L;
    }

    private void enqueueResponse(String url, ImageRequestHolder request) {
        this.deliveryQueue.put(url, request);
        if (this.pendingRunnable == null) {
            this.pendingRunnable = new PendingRunnable(this);
            this.handler.postDelayed(this.pendingRunnable, this.delayMs);
        }

    }

    public final ImageContainer load(String url, int width, int height, ImageCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        } else {
            // callback must be non-null: onStart is called on it before the cache check, and on a
            // hit onSuccess follows within this same call.
            callback.onStart();
            Bitmap cachedBitmap = this.memoryCache.get(url);
            ImageContainer imageContainer;
            if (cachedBitmap != null) {
                imageContainer = new ImageContainer(this, cachedBitmap, url, null);
                callback.onSuccess(cachedBitmap);
            } else {
                imageContainer = new ImageContainer(this, null, url, callback);
                ImageRequestHolder request = this.pendingRequests.get(url);
                // A second load of a url already in flight adds a listener instead of sending a
                // duplicate request, so the later call's width and height are not applied.
                if (request != null) {
                    request.addListener(imageContainer);
                } else {
                    Request<Bitmap> imgRequest = new BitmapImageRequest(url, width, height,
                            new ImageRequestListener(this, url));
                    imgRequest.setRetryPolicy(this.requestQueue.getConfig());
                    this.requestQueue.add(imgRequest);
                    this.pendingRequests.put(url, new ImageRequestHolder(this, imgRequest, imageContainer));
                }
            }

            return imageContainer;
        }
    }

    protected final void deliverBitmap(String url, Bitmap bitmap) {
        // The bitmap is cached before the holder is queued, so a load arriving in the meantime is
        // served from the cache.
        this.memoryCache.put(url, bitmap);
        ImageRequestHolder request = this.pendingRequests.remove(url);
        if (request != null) {
            request.bitmap = bitmap;
            this.enqueueResponse(url, request);
        }

    }

    protected final void deliverError(String url, RequestError error) {
        ImageRequestHolder request = this.pendingRequests.remove(url);
        if (request != null) {
            request.setError(error);
            this.enqueueResponse(url, request);
        }
    }
}
