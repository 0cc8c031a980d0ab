/*
 * Moves the window along x for each snap-animation frame while keeping y at the fixed value. On
 * the frame whose value equals target, it sends onViewPressed instead of a move, and with no
 * callback set, frames do nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ValueAnimator;

/**
 * 吸附动画x轴更新监听器
 */
final class XSnapUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private FloatSpeedView view;
    private int target;
    private int fixed;

    XSnapUpdateListener(FloatSpeedView view, int target, int fixed)
    {
        this.view = view;
        this.target = target;
        this.fixed = fixed;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        float x = (float) animation.getAnimatedValue();
        if (view.callback != null)
        {
            if (x == target)
            {
                view.callback.onViewPressed(view);
            }
            else
            {
                view.callback.onViewMoved(view, (int) x, fixed);
            }
        }
    }
}
