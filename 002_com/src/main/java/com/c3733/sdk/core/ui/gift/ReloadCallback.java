/*
 * Single hook that GameIdReceiver calls when a matching game-id broadcast arrives.
 */
package com.c3733.sdk.core.ui.gift;

public interface ReloadCallback {
    void onReload();
}
