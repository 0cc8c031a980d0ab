/*
 * Listener for the sub-page collapse animation that hideSubPage starts: it holds the animating
 * flag during the slide, then calls closeSubPage to release the sub-page and hide its container.
 */
package com.c3733.sdk.core.ui.floatview;

import android.view.animation.Animation;

final class CollapseAnimationListener implements Animation.AnimationListener {

    private FloatView floatView;

    CollapseAnimationListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        floatView.animating = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        floatView.animating = false;
        floatView.closeSubPage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
