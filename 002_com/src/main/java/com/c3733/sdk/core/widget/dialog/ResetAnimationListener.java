/*
 * Keeps the dialog's busy flag true while an animation runs. When it ends, it finishes the panel,
 * puts panelLayout back at x 0 and calls reset.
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
        dialog.panel.dismiss();
        // This step, putting the dragged panelLayout back at x 0, is the only difference from
        // StateAnimationListener.
        dialog.panelLayout.setX(0);
        dialog.reset();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
