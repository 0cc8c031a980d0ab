package com.c3733.sdk.core.ui.account2;

import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

/**
 * The help dialog of the sub-account picker: confirm leaves the picker and signs in again.
 */
final class DialogCallback implements ConfirmListener {
    private final UserInfoView view;

    DialogCallback(UserInfoView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        if (view.controller != null) {
            view.controller.relogin();
        }
    }

    @Override
    public void onCancel() {
    }
}
