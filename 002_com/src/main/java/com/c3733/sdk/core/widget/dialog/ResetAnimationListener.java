/*
 * Keeps the dialog's busy flag true while an animation runs. When it ends, it finishes the panel,
 * puts contentView back at x 0 and calls reset.
 */
package com.c3733.sdk.core.widget.dialog;

import android.view.animation.Animation;

final class ResetAnimationListener implements Animation.AnimationListener {

    private SlidePanelDialog dialog;

    ResetAnimationListener(SlidePanelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.busy = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.busy = false;
        dialog.panel.finish();
        // This step, resetting contentView's position, is the only difference from
        // StateAnimationListener.
        dialog.contentView.setX(0);
        dialog.reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
