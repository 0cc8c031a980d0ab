package com.c3733.sdk.core.ui.account2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Receives the authorisation reply that the box app (or the cloud message channel) sends to the
 * action registered by LoginDialog, and logs in with the user name it carries.
 */
final class AuthReceiver extends BroadcastReceiver {
    private final LoginDialog dialog;

    AuthReceiver(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String userName = intent.getStringExtra("username");
        if (!TextUtils.isEmpty(userName)) {
            dialog.login(userName);
        }
    }
}
