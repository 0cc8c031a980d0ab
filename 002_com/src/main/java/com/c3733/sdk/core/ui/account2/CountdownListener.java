package com.c3733.sdk.core.ui.account2;

import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.StatusListener;

/**
 * Shows the shared countdown on the send-code button of the SMS login page or of the verify page:
 * 0 re-enables it with its idle label, any other value keeps it disabled and shows the seconds
 * left.
 */
final class CountdownListener implements StatusListener {
    private PhoneLoginView loginView;
    private VerifyView verifyView;

    CountdownListener(PhoneLoginView view) {
        this.loginView = view;
    }

    CountdownListener(VerifyView view) {
        this.verifyView = view;
    }

    @Override
    public void onTick(final int seconds) {
        final TextView button = loginView != null ? loginView.sendCodeButton : verifyView.sendCodeButton;
        if (button == null) {
            return;
        }
        final String idle = loginView != null ? LocaleStrings.getVerificationCode : LocaleStrings.getVerificationCode;
        button.post(new Runnable() {
            @Override
            public void run() {
                if (seconds == 0) {
                    button.setEnabled(true);
                    button.setText(idle);
                } else {
                    button.setEnabled(false);
                    button.setText(String.format(LocaleStrings.resendCountdown, seconds));
                }
            }
        });
    }
}
