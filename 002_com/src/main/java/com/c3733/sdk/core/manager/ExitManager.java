package com.c3733.sdk.core.manager;

import com.c3733.sdk.core.CoreApi;

/**
 * Runs before the game process exits: removes the SDK's floating windows.
 */
public final class ExitManager {

    private static final ExitManager instance = new ExitManager();

    public static ExitManager getInstance() {
        return instance;
    }

    public void onExit() {
        CoreApi.onExitGame();
    }
}
