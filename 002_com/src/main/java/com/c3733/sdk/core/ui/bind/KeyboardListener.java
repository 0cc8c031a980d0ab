/*
 * Mirrors the passcode field's filled state onto the number pad, so the pad's confirm key is
 * enabled only once the passcode reports itself filled.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.widget.PasscodeListener;

final class KeyboardListener implements PasscodeListener {
    private PasswordInputView owner;
    KeyboardListener(PasswordInputView owner) {
        this.owner = owner;
    }

    @Override
    public void onFilledChanged(boolean c) {
        owner.keyboardView.setConfirmEnabled(c);
    }
}
