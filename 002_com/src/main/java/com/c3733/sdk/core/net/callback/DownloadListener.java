/*
 * Adapter that maps the success and failure hooks of DownloadCallback onto onComplete and onError.
 * On success the downloaded bytes are not passed on.
 */
package com.c3733.sdk.core.net.callback;

/**
 * DownloadCallback 的另一种写法: 完成为 onComplete, 失败为 onError
 */
public abstract class DownloadListener extends DownloadCallback {

    public void onComplete() {
    }

    public void onError(int code, String message) {
    }

    /**
     * A subclass that overrides this method bypasses onComplete.
     */
    @Override
    public void onSuccess(byte[] bytes) {
        onComplete();
    }

    @Override
    public void onFailure(int code, String message) {
        onError(code, message);
    }
}
