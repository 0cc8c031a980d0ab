/*
 * Keeps no state of its own and leaves the before and during hooks empty, so the form's check runs
 * only on the finished text.
 */
package com.c3733.sdk.core.ui.bind;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rechecks the submit button of the e-mail bind form after each edit.
 */
final class AccountWatcher implements TextWatcher {
    private final EmailBindView view;

    AccountWatcher(EmailBindView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is the static check in EmailBindView that the form's other watchers also call.
        EmailBindView.checkSubmitEnabled(view);
    }
}
