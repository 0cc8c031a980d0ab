package com.c3733.sdk.core.helper.callback;

/**
 * Told that the user confirmed a prompt.
 */
public interface ConfirmListener {
    void onConfirmed();
}
