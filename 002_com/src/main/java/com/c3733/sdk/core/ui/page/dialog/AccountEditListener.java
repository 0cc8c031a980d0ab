package com.c3733.sdk.core.ui.page.dialog;

/**
 * Told when an account edit has been saved.
 */
public interface AccountEditListener {

    void onConfirm();
}
