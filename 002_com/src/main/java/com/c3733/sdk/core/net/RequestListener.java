/*
 * Two-way outcome used by PreloadRequest: logged in or login failed.
 */
package com.c3733.sdk.core.net;

/**
 * PreloadRequest 的结果
 */
public interface RequestListener {
    void onSuccess();

    void onFailure();
}
