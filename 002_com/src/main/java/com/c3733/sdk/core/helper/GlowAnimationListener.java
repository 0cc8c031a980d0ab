/*
 * Detaches the glow view from whatever parent holds it once the glow's fade animation ends, so the
 * overlay does not stay on screen.
 */
package com.c3733.sdk.core.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

final class GlowAnimationListener extends AnimatorListenerAdapter {

    private GlowRunnable glow;

    GlowAnimationListener(GlowRunnable r) {
        super();
        this.glow = r;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 动画结束后移除发光视图
        if (glow.glowView.getParent() != null) {
            ((ViewGroup) glow.glowView.getParent()).removeView(glow.glowView);
        }
    }
}
