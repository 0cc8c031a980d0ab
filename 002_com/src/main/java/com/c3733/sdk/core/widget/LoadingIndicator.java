/*
 * Puts a spinning drawable in a text view's start slot, keeping the other three compound
 * drawables, and restores the saved set on dismiss.
 */
package com.c3733.sdk.core.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.c3733.sdk.core.helper.ResourceUtil;

/**
 * A small spinner shown inline at the start of a text view while something loads; dismiss puts the
 * view's own icons back. Made by LoadingIndicatorBuilder.
 */
public final class LoadingIndicator {

    private final TextView target;
    private final Drawable[] savedDrawables;
    private ObjectAnimator animator;

    LoadingIndicator(TextView target, int size) {
        this.target = target;
        // Saved before anything changes, so dismiss can restore the original icons.
        this.savedDrawables = target.getCompoundDrawables();
        Bitmap bitmap = ResourceUtil.getBitmap("waiting");
        if (bitmap == null) {
            // Without the image no animator is made, so the view stays untouched and dismiss does
            // nothing.
            return;
        }
        RotateDrawable spinner = new RotateDrawable();
        spinner.setDrawable(new BitmapDrawable(target.getResources(), bitmap));
        spinner.setFromDegrees(0);
        spinner.setToDegrees(360);
        // setCompoundDrawables uses the drawable's own bounds, so the size must be set here.
        spinner.setBounds(0, 0, size, size);
        target.setCompoundDrawables(spinner, savedDrawables[1], savedDrawables[2], savedDrawables[3]);
        // RotateDrawable maps level 0 to 10000 onto 0 to 360 degrees, so this turns once per 1000
        // ms at even speed until cancelled.
        animator = ObjectAnimator.ofInt(spinner, "level", 0, 10000);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    public void dismiss() {
        if (animator != null) {
            animator.cancel();
            // Cleared so a second dismiss is a no-op.
            animator = null;
            target.setCompoundDrawables(savedDrawables[0], savedDrawables[1], savedDrawables[2],
                    savedDrawables[3]);
        }
    }
}
