package com.c3733.sdk.core.ui.account;

import com.c3733.sdk.core.helper.callback.ConfirmListener;

/**
 * The agreement prompt of LoginView: agreeing ticks the box and logs in.
 */
final class AgreementPrompt implements ConfirmListener {
    private final LoginView view;

    AgreementPrompt(LoginView view) {
        this.view = view;
    }

    @Override
    public void onConfirmed() {
        view.agreeCheck.setSelected(true);
        view.attemptLogin();
    }
}
