/*
 * Declares onConfirm and onCancel, the two callbacks TwoButtonDialogView sends from its button
 * clicks.
 */
package com.c3733.sdk.core.ui.floatview.view;

public interface TwoButtonListener {
    void onConfirm();

    void onCancel();
}
