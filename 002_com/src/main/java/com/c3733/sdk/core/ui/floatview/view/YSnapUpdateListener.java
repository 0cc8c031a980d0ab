/*
 * Moves the window along y for each snap-animation frame while keeping x at the fixed value. On
 * the frame whose value equals target, it sends onViewPressed instead of a move, and with no
 * callback set, frames do nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ValueAnimator;

/**
 * 吸附动画y轴更新监听器
 */
final class YSnapUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private FloatSpeedView view;
    private int target;
    private int fixed;

    YSnapUpdateListener(FloatSpeedView view, int target, int fixed)
    {
        this.view = view;
        this.target = target;
        this.fixed = fixed;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        float y = (float) animation.getAnimatedValue();
        if (view.callback != null)
        {
            if (y == target)
            {
                view.callback.onViewPressed(view);
            }
            else
            {
                view.callback.onViewMoved(view, fixed, (int) y);
            }
        }
    }
}
