/*
 * Relays each tick of the countdown timer to the phone login screen by posting a CountdownTask on
 * the get-code button 300 ms later.
 */
package com.c3733.sdk.core.ui.bind;

import com.c3733.sdk.core.timer.StatusListener;

final class CountdownListener implements StatusListener {
    final PhoneLoginView view;
    CountdownListener(PhoneLoginView v) {
        view = v;
    }

    @Override
    public void onTick(final int countdown) {
        view.getCodeButton.postDelayed(new CountdownTask(this, countdown), 300L);
    }
}
