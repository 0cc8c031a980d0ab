/*
 * ImageView, with the optional aspect ratio of its parent, that plays a looping pulse. The image
 * grows from scale 1.0 to 1.2 while its alpha goes 0 to 1 to 0, over 2500 ms with deceleration,
 * and then restarts. The pulse starts on attach when a drawable is present, or when a non-null
 * drawable is set while attached. The animating flag stops a second start from stacking animators.
 * Detaching cancels all three animators, clears the flag and leaves the view unscaled but fully
 * transparent until the pulse starts again.
 */
package com.c3733.sdk.core.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

// 自定义的 PulseImageView 类，用于显示带有扩散动画的图片
public final class PulseImageView extends AspectRatioImageView {

    /**
     * Scale factor at the start of each cycle, for both axes.
     */
    private float startScale = 1.0f; // 起始缩放比例
    /**
     * Scale factor reached at the end of each cycle.
     */
    private float endScale = 1.2f; // 结束缩放比例
    /**
     * Length of one cycle in milliseconds, shared by all three animators.
     */
    private long duration = 2500; // 动画持续时间（毫秒）
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;
    /**
     * True from startAnimations until detach; it blocks duplicate starts.
     */
    private boolean animating = false;

    public PulseImageView(Context context) {
        // Both chained constructors pass null attributes and a default style of 0 to
        // AspectRatioImageView.
        this(context, null);
    }

    private PulseImageView(Context context, AttributeSet attrs) {
        this(context, null, 0);
    }

    private PulseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);
        // The size is usually still zero here; onSizeChanged recentres the pivot once the real
        // size is known.
        setPivotX(getWidth() / 2f);
        setPivotY(getHeight() / 2f);
    }

    private void startAnimations() {
        if (!animating) {
            animating = true;
            // New animators are built on every start; the fields keep them so that
            // onDetachedFromWindow can cancel them.
            scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", startScale, endScale);
            scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", startScale, endScale);
            // Three alpha keyframes fade in during the first half of the interpolated cycle and
            // out during the second.
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f, 0f);
            scaleXAnimator.setDuration(duration);
            scaleYAnimator.setDuration(duration);
            alphaAnimator.setDuration(duration);
            // One interpolator instance is shared, so all three animators follow the same easing.
            DecelerateInterpolator interpolator = new DecelerateInterpolator();
            scaleXAnimator.setInterpolator(interpolator);
            scaleYAnimator.setInterpolator(interpolator);
            alphaAnimator.setInterpolator(interpolator);
            // All three use the same duration, infinite repeat and RESTART mode, so the scale and
            // fade stay in step after each restart.
            scaleXAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.start();
            scaleYAnimator.start();
            alphaAnimator.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 只有在 drawable 不为空时才开启动画
        if (getDrawable() != null) {
            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消动画
        if (scaleXAnimator != null) {
            scaleXAnimator.cancel();
        }
        if (scaleYAnimator != null) {
            scaleYAnimator.cancel();
        }
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        // Clearing the flag lets the next attach or drawable change start new animators.
        animating = false;
        // 重置状态
        setScaleX(1f);
        setScaleY(1f);
        // Alpha 0 keeps the view invisible until the pulse runs again.
        setAlpha(0f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A centred pivot makes the image grow outward from its middle.
        setPivotX(w / 2f);
        setPivotY(h / 2f);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // 动态设置图片后，如果当前已经依附于窗口，则开启动画
        if (getWindowToken() != null && drawable != null) {
            startAnimations();
        }
    }
}
