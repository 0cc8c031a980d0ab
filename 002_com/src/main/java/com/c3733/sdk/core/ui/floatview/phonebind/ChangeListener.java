package com.c3733.sdk.core.ui.floatview.phonebind;

/**
 * Outcome of PhoneChangeView: the phone was changed, or the view was closed.
 */
public interface ChangeListener {
    void onClose();

    void onSuccess();
}
