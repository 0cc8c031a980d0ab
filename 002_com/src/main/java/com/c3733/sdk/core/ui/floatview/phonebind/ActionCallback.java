package com.c3733.sdk.core.ui.floatview.phonebind;

/**
 * The confirm button of a TipDialog was pressed.
 */
public interface ActionCallback {
    void onAction();
}
