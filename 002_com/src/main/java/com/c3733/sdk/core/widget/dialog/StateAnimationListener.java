/*
 * Sets the dialog's busy flag while an animation runs. On end it clears the flag, finishes the
 * panel and calls reset, leaving contentView's x untouched.
 */
package com.c3733.sdk.core.widget.dialog;

import android.view.animation.Animation;

final class StateAnimationListener implements Animation.AnimationListener {

    private SlidePanelDialog dialog;

    StateAnimationListener(SlidePanelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.busy = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // busy is cleared first, so it is already false when finish and reset run.
        dialog.busy = false;
        dialog.panel.dismiss();
        dialog.reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
