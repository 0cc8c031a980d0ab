package com.c3733.sdk.core.ui.floatview.phonebind;

/**
 * The user agreed to give the permission a dialog asked for.
 */
public interface PermissionCallback {
    void onGranted();
}
