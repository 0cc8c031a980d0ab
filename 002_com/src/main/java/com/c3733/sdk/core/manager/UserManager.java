package com.c3733.sdk.core.manager;

/**
 * The user's member standing lives in {@link CloudGameManager}; this is its other name.
 */
public final class UserManager {

    private UserManager() {
    }

    public static CloudGameManager getInstance() {
        return CloudGameManager.getInstance();
    }
}
