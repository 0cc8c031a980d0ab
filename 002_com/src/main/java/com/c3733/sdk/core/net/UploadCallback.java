/*
 * Outcome of an upload: the response text on success, a message on failure.
 */
package com.c3733.sdk.core.net;

/**
 * 上传结果, 在上传线程回调
 */
public interface UploadCallback {
    void onSuccess(String response);

    void onFailure(String message);
}
