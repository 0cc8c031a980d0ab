/*
 * Declares onRetry and onClose, the two callbacks TwoButtonDialogView sends from its confirm and
 * cancel buttons.
 */
package com.c3733.sdk.core.ui.floatview.view;

public interface TwoButtonListener {
    void onClose();

    void onRetry();
}
