/*
 * Callbacks from updateProgress: percent with byte counts, completion path, or failure.
 */
package com.c3733.sdk.core.ui.floatview.download;

public interface ProgressListener {
    void onProgress(int progress,long totalBytes, long currentBytes);
    void onComplete(String apkPath);
    void onFailed();
}
