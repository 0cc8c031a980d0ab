/*
 * Watches both the phone-number field and the code field. It marks the login button selected only
 * while neither field is empty, and the selection switches the button's colours through
 * PhoneLoginView's state lists.
 */
package com.c3733.sdk.core.ui.bind;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class InputWatcher implements TextWatcher {
    private PhoneLoginView owner;
    InputWatcher(PhoneLoginView owner) {
        this.owner = owner;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads both fields each time, not just s, because one watcher instance is shared by the
        // two inputs.
        owner.loginButton.setSelected(
                !TextUtils.isEmpty(owner.phoneInput.getText()) && !TextUtils.isEmpty(owner.codeInput.getText()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
