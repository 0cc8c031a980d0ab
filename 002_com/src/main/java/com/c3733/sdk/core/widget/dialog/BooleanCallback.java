/*
 * Declares a one-method callback that receives a single boolean result.
 */
package com.c3733.sdk.core.widget.dialog;

public interface BooleanCallback {
    void onResult(boolean result);
}
