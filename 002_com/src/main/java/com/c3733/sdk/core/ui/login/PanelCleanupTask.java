/*
 * Runnable that unregisters an AccountPickerDialog's close-login receiver and sets the field to
 * null, so a repeated run finds null and does nothing; the panel posts it after detaching.
 */
package com.c3733.sdk.core.ui.login;

import com.c3733.sdk.utils.LightBroadcastManager;

final class PanelCleanupTask implements Runnable {
    private AccountPickerDialog panel;

    PanelCleanupTask(AccountPickerDialog pnl) {
        panel = pnl;
    }

    @Override
    public final void run() {
        if (panel.closeReceiver != null) {
            LightBroadcastManager.getInstance().unregisterReceiver(panel.closeReceiver);
            panel.closeReceiver = null;
        }
    }
}
