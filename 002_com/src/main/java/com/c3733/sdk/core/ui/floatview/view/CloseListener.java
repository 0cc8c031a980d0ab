package com.c3733.sdk.core.ui.floatview.view;

/**
 * A page or sub page was closed.
 */
public interface CloseListener {
    void onClose();
}
