/*
 * A WebView that clips its drawing to a rounded rectangle sized in onMeasure and shifted by the
 * scroll offset, so the corners stay on the visible frame while content scrolls. Every corner
 * defaults to a 4 px radius.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.webkit.WebView;

public final class RoundedWebView extends WebView
{

    private Path clipPath;

    private float cornerRadius;

    /**
     * Eight values, an x and y radius for each corner in Path.addRoundRect order; setCornerRadii
     * needs at least eight.
     */
    private float[] cornerRadii;

    private int viewWidth;

    private int viewHeight;

    private int mode;

    private int scrollX;

    private int scrollY;

    public RoundedWebView(Context context)
    {
        super(context);
        cornerRadius = 4F;
        cornerRadii = (new float[] {
            cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius
        });
        mode = 0;
        clipPath = new Path();
    }

    public final float getCornerRadius()
    {
        return cornerRadius;
    }

    public final void setCornerRadius(float f)
    {
        cornerRadius = f;
        cornerRadii = (new float[] {
            cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius
        });
        invalidate();
    }

    public final void setCornerRadii(float af[])
    {
        cornerRadii = af;
        invalidate();
    }

    public final void draw(Canvas canvas)
    {
        // The clip uses content coordinates, so it starts at the scroll offset. For example,
        // scrolled 300 px down, the rectangle spans y 300 to 300 + height.
        scrollX = getScrollX();
        scrollY = getScrollY();
        clipPath.reset();
        // The float-coordinate addRoundRect overload with a radii array exists from API 21.
        if (android.os.Build.VERSION.SDK_INT >= 21)
            clipPath.addRoundRect(scrollX, scrollY, scrollX + viewWidth, scrollY + viewHeight, cornerRadii, android.graphics.Path.Direction.CW);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }

    protected final void onMeasure(int i, int j)
    {
        super.onMeasure(i, j);
        // The measured size is kept for draw; until the first measure it is 0 by 0.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
