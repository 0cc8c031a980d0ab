/*
 * Base callback whose methods all do nothing by default, so subclasses override only the download
 * stages they need.
 */
package com.c3733.sdk.core.net.callback;

/**
 * FileDownloader 的回调, 在下载线程调用
 */
public abstract class DownloadCallback {

    public void onStart() {
    }

    /**
     * The total size comes first, then the bytes received so far.
     */
    public void onProgress(long totalBytes, long currentBytes) {
    }

    /**
     * 下载完成, 文件已写到目标路径
     */
    public void onSuccess(byte[] bytes) {
    }

    public void onFailure(int code, String message) {
    }
}
