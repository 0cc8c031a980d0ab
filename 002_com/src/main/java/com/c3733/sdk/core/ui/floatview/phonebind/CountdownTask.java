/*
 * Redraws PhoneBindView's send-code button for one countdown tick.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.res.LocaleStrings;

final class CountdownTask implements Runnable {
    private CountdownListener owner;
    private int remain;

    CountdownTask(CountdownListener view, int remain) {
        this.owner = view;
        this.remain = remain;
    }

    @Override
    public void run() {
        // Zero ends the countdown and re-enables the button with its plain label. Any other value
        // keeps it disabled and appends the count, so remain 42 shows the label followed by
        // "(42)".
        if (remain == 0) {
            owner.owner.sendCodeButton.setEnabled(true);
            owner.owner.sendCodeButton.setText(LocaleStrings.getVerificationCode);
        } else {
            owner.owner.sendCodeButton.setEnabled(false);
            owner.owner.sendCodeButton.setText(LocaleStrings.getVerificationCode + "(" + remain + ")");
        }
    }
}
