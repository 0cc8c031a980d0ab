package com.c3733.sdk.core.ui.floatview.phonebind;

/**
 * Confirming the change of a bound phone first unbinds the old one with the code just received.
 */
final class ChangeConfirmListener implements ConfirmListener {
    private final PhoneBindView view;
    private final String phone;
    private final String code;

    ChangeConfirmListener(PhoneBindView view, String phone, String code) {
        this.view = view;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onConfirm() {
        PhoneBindView.requestUnbind(view, phone, code);
    }

    @Override
    public void onCancel() {
    }
}
