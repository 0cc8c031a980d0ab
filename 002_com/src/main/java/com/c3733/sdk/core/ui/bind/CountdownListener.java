package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.res.LocaleStrings;
import com.c3733.sdk.core.timer.StatusListener;

/**
 * Forwards timer ticks to the code button.
 */
final class CountdownListener implements StatusListener {
    final PhoneLoginView view;
    private EmailBindView emailView;
    CountdownListener(PhoneLoginView v) {
        view = v;
    }

    CountdownListener(EmailBindView v) {
        view = null;
        emailView = v;
    }

    @Override
    public void onTick(final int countdown) {
        if (emailView != null) {
            final android.widget.TextView button = emailView.sendCodeButton;
            button.post(new Runnable() {
                @Override
                public void run() {
                    button.setEnabled(countdown == 0);
                    button.setText(countdown == 0 ? LocaleStrings.getVerificationCode : String.format(LocaleStrings.resendCountdown, countdown));
                }
            });
            return;
        }
        // postDelayed runs the update on the button's UI thread, 300 ms after the tick.
        view.getCodeButton.postDelayed(new CountdownTask(this, countdown), 300L);
    }
}
