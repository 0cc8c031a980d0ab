package com.c3733.sdk.core;

/**
 * The debug sub-account id lives in {@link DebugConfig}; this is its other name.
 */
public final class SubAccountManager {

    private SubAccountManager() {
    }

    public static DebugConfig getInstance() {
        return DebugConfig.getInstance();
    }
}
