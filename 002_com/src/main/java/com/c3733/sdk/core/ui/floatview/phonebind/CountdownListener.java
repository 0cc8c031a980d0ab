/*
 * Forwards ticks of the shared countdown to PhoneBindView's send-code button.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import com.c3733.sdk.core.timer.StatusListener;

final class CountdownListener implements StatusListener {
    final PhoneBindView owner;

    CountdownListener(PhoneBindView view) {
        owner = view;
    }

    @Override
    public void onTick(int remain) {
        // Each tick queues a CountdownTask on the button, so the label update runs 300 ms later on
        // the UI thread.
        owner.sendCodeButton.postDelayed(new CountdownTask(this, remain), 300);
    }
}
