/*
 * Feeds each frame of the horizontal snap animation to the callback as onViewMoved with the
 * animated x and the fixed y, and stores x in owner.touchPoint. The frame whose value equals
 * targetPos also sends onViewPressed, which marks the snap as finished.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ValueAnimator;

final class DragXUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private FloatIconView owner;
    private int targetPos;
    private int fixedY;

    DragXUpdateListener(FloatIconView owner, int targetPos, int fixedY) {
        this.owner = owner;
        this.targetPos = targetPos;
        this.fixedY = fixedY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float)animation.getAnimatedValue();
        this.owner.touchPoint.x = value;
        if (this.owner.callback != null) {
            this.owner.callback.onViewMoved(this.owner, (int) value, this.fixedY);
            if (value == (float)this.targetPos) {
                this.owner.callback.onViewPressed(this.owner);
            }
        }

    }
}
