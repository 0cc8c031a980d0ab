/*
 * Clips the canvas to a rounded rectangle through RoundedLayout.clipRounded, lets ImageView draw
 * normally, then restores the canvas. setCornerRadius changes the radius and requests a redraw.
 */
package com.c3733.sdk.core.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

import com.c3733.sdk.core.view.layout.RoundedLayout;

/**
 * An ImageView whose picture is clipped to rounded corners.
 */
public class CustomImageView extends ImageView {

    /**
     * The path and rect are reused on every draw, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    /**
     * It is zero until setCornerRadius is called.
     */
    private int cornerRadius;

    public CustomImageView(Context context) {
        super(context);
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = RoundedLayout.clipRounded(canvas, clipPath, bounds, this, cornerRadius);
        super.onDraw(canvas);
        // Restoring to the saved count undoes the clip, so drawing after this view's content is
        // not clipped.
        canvas.restoreToCount(save);
    }
}
