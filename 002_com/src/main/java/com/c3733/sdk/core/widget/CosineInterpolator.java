/*
 * Eases animation progress along half a cosine wave: input 0 gives 0, range/2 gives 0.5, range
 * gives 1, and any input above range gives 1.
 */
package com.c3733.sdk.core.widget;

import android.animation.TimeInterpolator;

final class CosineInterpolator implements TimeInterpolator {
    private AnimatedHost owner;
    private float range;

    public CosineInterpolator(final AnimatedHost owner, float range) {
        this.owner = owner;
        this.range = Math.abs(range);
    }

    @Override
    public float getInterpolation(float input) {
        if (input > range) return 1.0f;
        return (float) (Math.cos((input / range + 1.0f) * Math.PI) / 2.0f) + 0.5f;
    }
}
