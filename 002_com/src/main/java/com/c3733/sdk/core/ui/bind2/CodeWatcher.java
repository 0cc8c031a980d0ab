package com.c3733.sdk.core.ui.bind2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the bind button once both the e-mail and the code are filled in.
 */
final class CodeWatcher implements TextWatcher {
    private final BindEmailView2 view;

    CodeWatcher(BindEmailView2 view) {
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
        view.bindButton.setEnabled(view.accountInput.getText().toString().trim().length() > 0 && view.codeInput.getText().toString().trim().length() > 0);
    }
}
