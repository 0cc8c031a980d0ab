package com.c3733.sdk.core.ui.floatview.phonebind;

/**
 * Answer of a ConfirmDialog: the confirm or the cancel button was pressed.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
