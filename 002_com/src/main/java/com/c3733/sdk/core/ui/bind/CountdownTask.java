/*
 * Runnable posted once per countdown tick to redraw the get-code button. At zero it re-enables the
 * button with its normal label; otherwise it disables the button and shows the remaining seconds
 * in the resend text.
 */
package com.c3733.sdk.core.ui.bind;

import android.annotation.SuppressLint;

import com.c3733.sdk.core.res.LocaleStrings;

final class CountdownTask implements Runnable {
    private CountdownListener owner;
    private int seconds;
    CountdownTask(CountdownListener owner, int seconds) {
        this.owner = owner;
        this.seconds = seconds;
    }
    @Override
    @SuppressLint("ResourceAsColor")
    public void run() {
        // Skips the update while the button field is still unset.
        if (owner.view.getCodeButton != null) {
            if (seconds == 0) {
                owner.view.getCodeButton.setEnabled(true);
                owner.view.getCodeButton.setText(LocaleStrings.getVerificationCode);
            } else {
                owner.view.getCodeButton.setEnabled(false);
                owner.view.getCodeButton.setText(String.format(LocaleStrings.resendCountdown, seconds));
            }
        }
    }
}
