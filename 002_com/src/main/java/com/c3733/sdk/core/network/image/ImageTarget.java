/*
 * ImageCallback wrapper that binds a load to one View. At each stage it first checks that the
 * view's tag still equals this URL, so a view since given another URL is left alone. It then
 * forwards the stage to the caller's optional callback either way. Start shows the placeholder,
 * success shows the bitmap, and failure shows the error drawable.
 */
package com.c3733.sdk.core.network.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows a loaded image in its view, unless the view was given another URL meanwhile (its tag),
 * then tells the caller's callback.
 */
final class ImageTarget implements ImageCallback {
    private final ImageLoader loader;
    private final String url;
    private final View view;
    private final Drawable placeholder;
    private final int placeholderRes;
    private final ImageCallback callback;
    private final Drawable errorDrawable;
    private final int errorRes;

    ImageTarget(ImageLoader loader, String url, View view, Drawable placeholder, int placeholderRes,
                ImageCallback callback, Drawable errorDrawable, int errorRes) {
        this.loader = loader;
        this.url = url;
        this.view = view;
        this.placeholder = placeholder;
        this.placeholderRes = placeholderRes;
        this.callback = callback;
        this.errorDrawable = errorDrawable;
        this.errorRes = errorRes;
    }

    private boolean stillWanted() {
        // A null tag or a different URL means the result is stale for this view. url must not be
        // null.
        return url.equals(view.getTag());
    }

    @Override
    public void onStart() {
        if (stillWanted()) {
            ImageLoader.setPlaceholder(view, placeholder, placeholderRes);
        }
        // The caller's callback is told even when the view has moved on to another URL.
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        if (stillWanted()) {
            // The error drawable and resource are passed to showBitmap along with the bitmap.
            ImageLoader.showBitmap(view, bitmap, errorDrawable, errorRes);
        }
        if (callback != null) {
            callback.onSuccess(bitmap);
        }
    }

    @Override
    public void onError(Exception e) {
        // Logged before the tag check, so failures for stale views are logged too.
        ImageLoader.debugLog("load failed: " + url);
        if (stillWanted()) {
            // The placeholder setter is reused to show the error image.
            ImageLoader.setPlaceholder(view, errorDrawable, errorRes);
        }
        if (callback != null) {
            callback.onError(e);
        }
    }
}
