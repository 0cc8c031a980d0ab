/*
 * Half-hides the floating icon: it resets the icon, refreshes the screen size and, over 200 ms,
 * slides the icon by half its span toward the nearer edge, horizontally in portrait and vertically
 * in landscape.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 *  浮球吸附动画处理器
 */
final class SnapAnimationHandler extends Handler
{
    final FloatSpeedView view;

    SnapAnimationHandler(FloatSpeedView view)
    {
        this.view = view;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        view.resetIconTranslation();
        view.updateScreenSize();

        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        if (view.portrait)
        {
            // Example: with screenWidth 1080, viewWidth 400 and layout x 0, 0 is below 340, so the
            // icon moves by -200 toward the left edge.
            int edge = layoutParams.x < view.screenWidth / 2 - view.viewWidth / 2 ? 1 : 0;
            view.snapAnimator = ObjectAnimator.ofFloat(view.iconView, "translationX", edge == 1 ? -view.viewWidth / 2 : view.viewWidth / 2); // 部分贴边
        }
        else
        {
            int edge = layoutParams.y < view.screenHeight / 2 - view.buttonSize / 2 ? 1 : 0;
            view.snapAnimator = ObjectAnimator.ofFloat(view.iconView, "translationY", edge == 1 ? -view.buttonSize / 2 : view.buttonSize / 2); // 部分贴边
        }
        view.snapAnimator.setDuration(200).addListener(new SnapAnimatorListener(this));
        view.snapAnimator.start();
    }
}
