package com.c3733.sdk.core.ui.bind2;

import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.StatusListener;

/**
 * Shows the shared countdown on the send-code button of BindEmailView2:
 * 0 re-enables it with its idle label, any other value keeps it disabled and shows the seconds
 * left.
 */
final class CodeCountdownListener implements StatusListener {
    private final BindEmailView2 view;

    CodeCountdownListener(BindEmailView2 view) {
        this.view = view;
    }

    @Override
    public void onTick(final int seconds) {
        final TextView button = view.sendCodeButton;
        if (button == null) {
            return;
        }
        button.post(new Runnable() {
            @Override
            public void run() {
                if (seconds == 0) {
                    button.setEnabled(true);
                    button.setText(LocaleStrings.getVerificationCode);
                } else {
                    button.setEnabled(false);
                    button.setText(String.format(LocaleStrings.resendCountdown, seconds));
                }
            }
        });
    }
}
