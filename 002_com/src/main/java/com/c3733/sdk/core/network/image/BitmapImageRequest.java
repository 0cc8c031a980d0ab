/*
 * Downloads an image as a network Request and decodes it to a Bitmap no larger than maxWidth by
 * maxHeight, keeping the aspect ratio. parseNetworkResponse works under one static lock. It first
 * reads only the bounds, then decodes with a power-of-two sample size from calculateSampleSize,
 * then scales down exactly to the size from computeTargetSize. deliverResponse hands the Bitmap to
 * the listener, and getHeaders supplies the cookie and Referer fixed at construction.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.c3733.sdk.core.net.http.NetConfig;
import com.c3733.sdk.core.net.http.NetworkResponse;
import com.c3733.sdk.core.net.http.Priority;
import com.c3733.sdk.core.net.http.Request;
import com.c3733.sdk.core.net.http.RequestError;
import com.c3733.sdk.core.net.http.Response;
import com.c3733.sdk.core.net.http.CacheHeaders;
import com.c3733.sdk.core.net.http.ResponseListener;

import java.util.HashMap;
import java.util.Map;

public final class BitmapImageRequest extends Request implements BitmapDecodable {

    /**
     * Shared by all instances, so only one image is decoded at a time across all requests. This
     * bounds how many full-size bitmaps exist at once.
     */
    private static final Object LOCK = new Object();

    private final Map<String, String> headers = new HashMap<>();

    private final int maxWidth;

    private final int maxHeight;

    public BitmapImageRequest(String url, int maxWidth, int maxHeight,
                              ResponseListener responseListener) {
        super(0, url, responseListener);
        // The cookie is read once, here; a later change to NetConfig.cookie does not affect this
        // request.
        headers.put("cookie", NetConfig.cookie);
        headers.put("Referer", "https://api.example");
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    /**
     * Returns the width to use from the requested width and height and the real size; callers swap
     * the arguments to get the height. Zero on both sides keeps the real width. A zero width is
     * derived from the height by the aspect ratio, e.g. height 150 on a 400x300 image gives 200.
     * With both set, the width shrinks until the height fits: 200x100 on 400x300 gives 133, since
     * 200*0.75=150 exceeds 100.
     */
    private static int computeTargetSize(int reqWidth, int reqHeight, int actualWidth, int actualHeight) {
        if (reqWidth == 0 && reqHeight == 0) {
            reqWidth = actualWidth;
        } else if (reqWidth == 0) {
            reqWidth = (int) ((double) reqHeight / (double) actualHeight * (double) actualWidth);
        } else if (reqHeight != 0) {
            double ratio = (double) actualHeight / (double) actualWidth;
            if ((double) reqWidth * ratio > (double) reqHeight) {
                reqWidth = (int) ((double) reqHeight / ratio);
            }
        }
        return reqWidth;
    }

    /**
     * Returns the largest power of two not above the smaller of the two shrink ratios, so the
     * sampled image is never smaller than requested on either side. For example, 400x300 into
     * 133x100 gives ratios 3.0 and 3.0, hence 2, and any ratio below 2 gives 1.
     */
    private static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight) {
        double ratio = Math.min((double) width / (double) reqWidth, (double) height / (double) reqHeight);

        float n;
        for (n = 1.0F; n * 2.0F <= ratio; n *= 2.0F) {
            ;
        }
        return (int) n;
    }

    @Override
    public final Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public final Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        Response result;
        synchronized (LOCK) {
            try {
                byte[] data = response.data;
                BitmapFactory.Options options = new BitmapFactory.Options();
                Bitmap decodedBitmap;
                // With no positive limit on either side the image is decoded at full size.
                if (this.maxWidth <= 0 && this.maxHeight <= 0) {
                    decodedBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } else {
                    // The bounds-only pass fills outWidth and outHeight without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    int actualWidth = options.outWidth;
                    int actualHeight = options.outHeight;
                    int desiredWidth = computeTargetSize(this.maxWidth, this.maxHeight, actualWidth, actualHeight);
                    int desiredHeight = computeTargetSize(this.maxHeight, this.maxWidth, actualHeight, actualWidth);
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = calculateSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
                    Bitmap tempBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                    // Power-of-two sampling can leave the bitmap above the target: 400x300 sampled
                    // by 2 is 200x150 against 133x100. An exact rescale follows, and the larger
                    // bitmap is recycled.
                    if (tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
                        decodedBitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                        tempBitmap.recycle();
                    } else {
                        decodedBitmap = tempBitmap;
                    }
                }

                // A null bitmap means the data could not be decoded and is reported as an error.
                if (decodedBitmap == null) {
                    result = Response.error(new RequestError(response));
                } else {
                    result = Response.success(decodedBitmap, response.headers, CacheHeaders.parseCacheHeaders(this.cacheEntry, response));
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                Log.e("ImageRequest", "Caught OOM for " + response.data.length + " byte image, url=" + this.getOriginUrl());
                result = Response.error(new RequestError(outOfMemoryError));
            }
        }
        return result;
    }

    @Override
    protected final void deliverResponse(Map responseHeaders, Object t) {
        Bitmap bitmap = (Bitmap) t;
        if (listener != null) listener.onResponse(bitmap);
    }

    @Override
    public final String getUrl() {
        return getOriginUrl();
    }

    @Override
    public final Map<String, String> getHeaders() {
        return headers;
    }
}
