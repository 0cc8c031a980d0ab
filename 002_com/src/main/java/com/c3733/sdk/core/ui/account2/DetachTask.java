package com.c3733.sdk.core.ui.account2;

/**
 * Unregisters the authorisation receiver of a LoginDialog that left the window.
 */
final class DetachTask implements Runnable {
    private final LoginDialog dialog;

    DetachTask(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.receiver != null) {
            dialog.getContext().unregisterReceiver(dialog.receiver);
            dialog.receiver = null;
        }
    }
}
