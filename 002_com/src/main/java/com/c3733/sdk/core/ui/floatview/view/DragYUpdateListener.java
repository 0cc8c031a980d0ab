/*
 * Feeds each frame of the vertical snap animation to the callback as onViewMoved with the fixed x
 * and the animated y, and stores y in owner.touchPoint. The frame whose value equals targetPos
 * also sends onViewPressed, which marks the snap as finished.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ValueAnimator;

final class DragYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private FloatIconView owner;
    private int targetPos;
    private int fixedX;

    DragYUpdateListener(FloatIconView owner, int targetPos, int fixedX) {
        this.owner = owner;
        this.targetPos = targetPos;
        this.fixedX = fixedX;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float)animation.getAnimatedValue();
        this.owner.touchPoint.y = value;
        if (this.owner.callback != null) {
            this.owner.callback.onViewMoved(this.owner, this.fixedX, (int) value);
            if (value == (float)this.targetPos) {
                this.owner.callback.onViewPressed(this.owner);
            }
        }

    }
}
