/*
 * Runnable that carries an exception with its callback. When it runs, on whatever thread it is
 * posted to, it reports the exception through onError.
 */
package com.c3733.sdk.core.network.image;

/**
 * Posts a file decode failure to its callback.
 */
final class ErrorDeliveryRunnable implements Runnable {
    private final FileImageLoader loader;
    private final ImageCallback callback;
    private final Exception error;

    ErrorDeliveryRunnable(FileImageLoader loader, ImageCallback callback, Exception error) {
        this.loader = loader;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(error);
    }
}
