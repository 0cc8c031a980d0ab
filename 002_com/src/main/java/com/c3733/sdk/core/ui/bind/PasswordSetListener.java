/*
 * Runs after a phone login: stores the received token, sets verify type 1, and moves the password
 * view to state 3, which clears its input.
 */
package com.c3733.sdk.core.ui.bind;

final class PasswordSetListener implements TokenCallback {
    private PasswordInputView owner;
    PasswordSetListener(PasswordInputView owner) {
        this.owner = owner;
    }
    @Override
    public void onTokenReceived(String token) {
        owner.passwordToken = token;
        owner.verifyType = 1;
        owner.setState(3);
    }
}
