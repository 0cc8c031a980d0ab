/*
 * Clears FloatSpeedView.snapAnimator when the half-hide ends, so a later touch-down finds nothing
 * to cancel; Animator.cancel also leads to onAnimationEnd, so the field is cleared either way.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.Animator;

final class SnapAnimatorListener implements Animator.AnimatorListener
{
    private SnapAnimationHandler owner;

    SnapAnimatorListener(SnapAnimationHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        owner.view.snapAnimator = null;
    }

    @Override
    public final void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public final void onAnimationRepeat(Animator animation)
    {
    }
}
