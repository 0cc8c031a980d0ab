/*
 * Runs FileImageLoader.decodeFile for one path as an asynchronous task, signalling onStart before
 * the work begins.
 */
package com.c3733.sdk.core.network.image;

import com.c3733.sdk.core.net.http.BaseAsyncTask;

/**
 * Decodes on a background thread the path loader.currentUrl held when the task was created.
 */
final class ImageLoadTask extends BaseAsyncTask<Void, Void, byte[]> {
    private FileImageLoader loader;
    private final int maxHeight;
    private final int maxWidth;
    private final ImageCallback callback;
    private final String path;

    public ImageLoadTask(FileImageLoader loader, int maxWidth, int maxHeight, ImageCallback callback) {
        this.loader = loader;
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
        this.callback = callback;
        // Copying the path now keeps this task on its own file even if a later load overwrites the
        // loader's currentUrl.
        this.path = loader.currentUrl;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loader.decodeFile(path, maxWidth, maxHeight, callback);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onStart();
        }
    }
}
