package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.CoreApi;

/**
 * Leaves the current account once the panel has closed, so the game can log in again.
 */
final class ExitTask implements Runnable {
    private final FloatMenuView3 owner;

    ExitTask(FloatMenuView3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (CoreApi.getCoreApi() != null) {
            CoreApi.getCoreApi().logout();
        }
    }
}
