/*
 * Posted by MissionItem.addGlowBorder so it runs after the target has been laid out. It places the
 * glow view around the target's window bounds, enlarged by padding on every side, and adds it to
 * the root view. It then pulses the drawable's alpha from 0 to 255 and back.
 */
package com.c3733.sdk.core.helper;

import android.animation.ObjectAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

final class GlowRunnable implements Runnable {

    /**
     * Package-visible so GlowAnimationListener can detach it.
     */
    final View glowView;

    private View target;
    private int padding;
    private GradientDrawable drawable;

    GlowRunnable(View target, int padding, View glowView, GradientDrawable drawable) {
        this.target = target;
        this.padding = padding;
        this.glowView = glowView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // 计算目标View在窗口中的边界
        int[] location = new int[2];
        target.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int right = left + target.getWidth();
        int bottom = top + target.getHeight();

        // 计算添加padding后的尺寸
        int paddedLeft = left - padding;
        int paddedTop = top - padding;
        // Example: a 100 by 40 view at window position (20, 50) with padding 8 gives margins 12
        // and 42 and a glow of 116 by 56.
        int paddedWidth = (right - left) + 2 * padding;
        int paddedHeight = (bottom - top) + 2 * padding;

        // 设置发光边框位置和大小
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                paddedWidth, paddedHeight
        );
        params.leftMargin = paddedLeft;
        params.topMargin = paddedTop;

        // 设置布局参数
        glowView.setLayoutParams(params);
        glowView.setVisibility(View.VISIBLE);

        // 将发光边框添加到根布局
        ViewGroup rootView = (ViewGroup) target.getRootView();
        // The glow is added to the root view rather than the target's parent, so it is not clipped
        // by the parent's bounds.
        rootView.addView(glowView);

        // 添加淡入淡出动画
        ObjectAnimator animator = ObjectAnimator.ofInt(drawable, "alpha", 0, 255, 0);
        animator.setDuration(800); // 800ms周期
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The listener detaches the glow view when the pulse ends, so repeated calls do not pile
        // up overlay views.
        animator.addListener(new GlowAnimationListener(this));
        animator.start();
    }
}
