/*
 * Routes number pad events into the password view: digit keys append to the passcode, delete trims
 * its last character, and confirm starts a server check. On confirm, states 1 and 2 send the
 * digits for code verification, and any other state submits them as a password, after the pay mode
 * has been chosen.
 */
package com.c3733.sdk.core.ui.bind;

import android.text.TextUtils;

import com.a3733.speed_library.shadowhook.ShadowHookConfig;
import com.c3733.sdk.core.helper.LoadingDialog;
import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.widget.NumberPadListener;
import com.c3733.sdk.core.widget.PasscodeView;

final class KeypadListener implements NumberPadListener {
    private PasswordInputView owner;
    KeypadListener(PasswordInputView owner) {
        this.owner = owner;
    }
    @Override
    public void onDelete() {
        PasscodeView passwordField = owner.passwordField;
        // A null text counts as empty, so delete on an empty field does nothing.
        String input = passwordField.getText() == null ? "" : passwordField.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            passwordField.setText(input.substring(0, input.length() - 1));
        }
    }

    @Override
    public void onKey(String s) {
        owner.passwordField.appendInput(s);
    }

    @Override
    public void onConfirm() {
        // The confirm key is enabled only when KeyboardListener saw the passcode filled; otherwise
        // a toast asks for the full password and nothing is sent.
        if (!owner.keyboardView.isConfirmEnabled()) {
            ShadowHookConfig.showToast(LocaleStrings.passwordIncomplete);
        } else {
            // Both API callbacks, VerifyCallback and PayVerifyCallback, dismiss this dialog on
            // success and on failure.
            LoadingDialog.show();
            String input = owner.passwordField.getCode();
            // payMode becomes 0 only when the view was opened from login and has a config with
            // fastPay set; for example, fromLogin true with a null config gives 1.
            owner.payMode = owner.fromLogin && owner.config != null && owner.config.fastPay
                    ? 0 : 1;
            if (owner.state == 1
                    || owner.state == 2) {
                owner.submitCode(input);
            } else {
                owner.submitPassword(input);
            }
        }
    }
}
