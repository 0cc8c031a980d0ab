/*
 * ImageView drawn through a circular clip whose diameter is the view's shorter side. Below API 19
 * the constructor tries a path clip once on a scratch Canvas. If that throws, clipping is turned
 * off for this instance and the image draws unclipped.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.os.Build;
import android.widget.ImageView;

public final class CircleImageView extends ImageView {
    /**
     * Cleared only when the path-clip probe throws.
     */
    private boolean clipEnabled = true;
    /**
     * Reused for every draw and reset before each use.
     */
    private Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT < 19) {
            // 检测当前系统是否支持路径裁剪
            try {
                Canvas canvas = new Canvas();
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            } catch (Exception e) {
                e.printStackTrace();
                clipEnabled = false;
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (clipEnabled) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            clipPath.reset();
            // Integer division truncates the centre and the radius. For example, width 101 and
            // height 80 give a radius of 40 centred at (50, 40).
            float radius = width > height ? (height / 2) : (width / 2);
            clipPath.addCircle(width / 2, height / 2, radius, Path.Direction.CCW);
            // The save and restore pair keeps the circular clip from affecting drawing done after
            // this view.
            canvas.save();
            canvas.clipPath(clipPath, Region.Op.INTERSECT);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    public final void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }
}
