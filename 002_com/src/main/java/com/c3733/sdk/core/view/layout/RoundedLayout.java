package com.c3733.sdk.core.view.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that clips its children to a rounded rectangle.
 */
public class RoundedLayout extends RelativeLayout {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedLayout(Context context) {
        super(context);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int save = clipRounded(canvas, clipPath, bounds, this, cornerRadius);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }

    /** Saves the canvas and, with a radius above 0, clips it to the view's bounds with rounded corners; returns the save count. */
    public static int clipRounded(Canvas canvas, Path clipPath, RectF bounds, View view, float cornerRadius) {
        int save = canvas.save();
        if (cornerRadius > 0) {
            bounds.set(0, 0, view.getWidth(), view.getHeight());
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        return save;
    }
}
