/*
 * Receives the pw_token from a successful phone login; PasswordSetListener implements it.
 */
package com.c3733.sdk.core.ui.bind;

public interface TokenCallback {
    void onTokenReceived(String token);
}
