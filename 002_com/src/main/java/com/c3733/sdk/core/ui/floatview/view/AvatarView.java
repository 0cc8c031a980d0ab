/*
 * Clips all drawing to a rounded rectangle the size of the view, with the corner radius given in
 * pixels at construction.
 */
package com.c3733.sdk.core.ui.floatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Image with rounded corners, for avatars and gift icons.
 */
public class AvatarView extends ImageView {
    private final float radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public AvatarView(Context context, int radius) {
        super(context);
        this.radius = radius;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip path is rebuilt on each draw so it follows size changes; save and restore keep
        // the clip from reaching later drawing on the canvas.
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
