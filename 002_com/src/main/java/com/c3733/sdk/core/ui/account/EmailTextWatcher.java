/*
 * Sends each completed edit of BindEmailView3's e-mail field to that view's static suffix popup
 * helper, which receives the field's whole current text.
 */
package com.c3733.sdk.core.ui.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Offers e-mail suffixes for what is typed in BindEmailView3's e-mail field.
 */
final class EmailTextWatcher implements TextWatcher {
    private final BindEmailView3 view;

    EmailTextWatcher(BindEmailView3 view) {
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
        // The full text is passed rather than the changed span, so deleting characters also
        // refreshes the suggestions.
        BindEmailView3.showEmailSuffixPopup(view, s.toString());
    }
}
