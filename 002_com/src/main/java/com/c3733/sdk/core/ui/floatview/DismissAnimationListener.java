/*
 * Listener for the portrait dismiss animation that hidePanel starts: it holds the animating flag
 * while the panel slides down, then dismisses the dialog and releases and clears any pending web
 * page.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.animation.Animation;

final class DismissAnimationListener implements Animation.AnimationListener {

    private FloatView floatView;

    DismissAnimationListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        floatView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        floatView.animating = false;
        // Unlike the landscape close listener, this one leaves the content layout's x as it is.
        floatView.dialog.dismiss();
        if (floatView.pendingPage != null) {
            floatView.pendingPage.release();
            floatView.pendingPage = null;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
