package com.c3733.sdk.core.ui.account2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ExitView's handler: message 1, posted by showItem two seconds ahead, starts the auto-login.
 */
final class ExitHandler extends Handler {
    private final ExitView view;

    ExitHandler(ExitView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            ExitView.startLogin(view);
        }
    }
}
