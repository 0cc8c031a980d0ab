/*
 * Ends or undoes a hideToEdge animation and clears owner.currentAnimator in both cases. At a
 * normal end the container drops to alpha 0.5, the state onClick reads as half-hidden; a cancel
 * calls resetView and restores the full icon.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.Animator;

final class FadeOutListener implements Animator.AnimatorListener {
    private FloatIconView owner;

    FadeOutListener(FloatIconView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.owner.currentAnimator = null;
        this.owner.resetView();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.currentAnimator = null;
        this.owner.container.setAlpha(0.5F);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
