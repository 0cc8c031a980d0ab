package com.c3733.sdk.core.helper;

import com.c3733.sdk.core.AuthState;

/**
 * The login flags live in {@link AuthState}; this is its other name.
 */
public class AccountManager {

    private AccountManager() {
    }

    public static AuthState getInstance() {
        return AuthState.getInstance();
    }
}
