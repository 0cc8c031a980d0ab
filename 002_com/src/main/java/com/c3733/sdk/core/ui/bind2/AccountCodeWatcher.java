/*
 * Reruns the bind form's enable rule after each edit by reading both inputs straight from the
 * BindAccountView rather than from the edited text.
 */
package com.c3733.sdk.core.ui.bind2;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables submit once both the account and the code are filled in.
 */
final class AccountCodeWatcher implements TextWatcher {
    private final BindAccountView view;

    AccountCodeWatcher(BindAccountView view) {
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
        // The lengths are trimmed, so whitespace counts as empty: account "ab" with code "  "
        // leaves submit disabled. Both fields are reread because the Editable passed in is
        // ignored.
        view.submitButton.setEnabled(view.accountInput.getText().toString().trim().length() > 0 && view.codeInput.getText().toString().trim().length() > 0);
    }
}
