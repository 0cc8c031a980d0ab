/*
 * Callback contract a floating window uses to report that it was opened, closed or removed.
 */
package com.c3733.sdk.core.ui.floatview;

public interface FloatWindowCallback {
    void onOpen();

    void onClose();

    void onRemove();
}
