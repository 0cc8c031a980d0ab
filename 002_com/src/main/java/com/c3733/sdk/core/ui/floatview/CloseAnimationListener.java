/*
 * Listener for the landscape close animation of a FloatView: it holds the animating flag while the
 * slide runs, then dismisses the dialog and moves the content layout back to x 0.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.animation.Animation;

final class CloseAnimationListener implements Animation.AnimationListener {

    private FloatView floatView;

    CloseAnimationListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        floatView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        floatView.animating = false;
        floatView.dialog.dismiss();
        floatView.contentLayout.setX(0);
        // The pending page is released and then cleared, so reset or a later close finds null and
        // does not release it again.
        if (floatView.pendingPage != null) {
            floatView.pendingPage.release();
            floatView.pendingPage = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
