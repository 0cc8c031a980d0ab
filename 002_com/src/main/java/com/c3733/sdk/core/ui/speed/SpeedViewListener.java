/*
 * Passes toggle changes to the SpeedView: it stores the mode first, then shows the slider for 0 or
 * the other panel for any other value.
 */
package com.c3733.sdk.core.ui.speed;

import com.c3733.sdk.core.AuthState;

final class SpeedViewListener implements SpeedModeListener {
    private SpeedView owner;

    SpeedViewListener(SpeedView owner) {
        this.owner = owner;
    }

    @Override
    public final void onModeChanged(int mode) {
        // Storing first means later reads, such as in onPageShow, see the new mode.
        AuthState.setSpeedMode(mode);
        if (mode == 0) {
            owner.showSpeedSlider();
        } else {
            owner.showSpeedUpPanel();
        }
    }
}
