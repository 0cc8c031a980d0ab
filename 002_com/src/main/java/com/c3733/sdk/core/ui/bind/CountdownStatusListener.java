package com.c3733.sdk.core.ui.bind;

import android.widget.TextView;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.StatusListener;

/**
 * Shows the shared countdown on a page's send-code button:
 * 0 re-enables it with its idle label, any other value keeps it disabled and shows the seconds
 * left.
 */
public final class CountdownStatusListener implements StatusListener {
    private final TextView button;

    public CountdownStatusListener(TextView button) {
        this.button = button;
    }

    @Override
    public void onTick(final int seconds) {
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
