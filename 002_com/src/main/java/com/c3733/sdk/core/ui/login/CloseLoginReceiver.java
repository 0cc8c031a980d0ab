/*
 * Broadcast receiver that dismisses the given AccountPickerDialog on every intent it gets; the
 * panel registers it for the close-login action while attached.
 */
package com.c3733.sdk.core.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseLoginReceiver extends BroadcastReceiver {
    private AccountPickerDialog loginPanel;

    CloseLoginReceiver(AccountPickerDialog pnl) {
        loginPanel = pnl;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        loginPanel.dismiss();
    }
}
