/*
 * ImageSpan that draws its drawable centred vertically on the line's text box instead of on the
 * baseline. getSize also stretches the line metrics it is given so that a drawable taller than the
 * text fits around the same centre. Both methods read the current paint's font metrics, so draw
 * and getSize agree as long as the paint is unchanged.
 */
package com.c3733.sdk.core.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public final class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable d) {
        super(d);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // 获取图片
        Drawable b = getDrawable();
        // 保存画布状态
        canvas.save();
        // 计算图片应该绘制的位置
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text box runs from y+ascent to y+descent, and the image top is placed half the
        // leftover height below y+ascent. For example, ascent -28, descent 8 and an image height
        // of 24 give y-22, so both the text and the image are centred on y-10.
        int transY = y + (fm.descent - fm.ascent - b.getBounds().height()) / 2 + fm.ascent;
        // 将画布移动到图片位置
        canvas.translate(x, transY);
        // 绘制图片
        b.draw(canvas);
        // 恢复画布状态
        canvas.restore();
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // 获取图片
        Drawable b = getDrawable();
        Rect rect = b.getBounds();
        // 传入了 FontMetricsInt 时，按图片高度调整行高并使图片与文字垂直居中
        if (fm != null) {
            Paint.FontMetricsInt fmInt = paint.getFontMetricsInt();
            int fontHeight = fmInt.descent - fmInt.ascent;
            int centerY = fmInt.ascent + fontHeight / 2;
            // The centre is measured from the baseline, and the metrics are grown around it. For
            // example, a font height of 36 with ascent -28 gives a centre of -10, so an image 40
            // high sets ascent -30 and descent 10.
            fm.ascent = centerY - rect.height() / 2;
            fm.descent = centerY + rect.height() / 2;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        // The right edge of the drawable bounds is used as the advance width, which equals the
        // drawable's width when its bounds start at 0.
        return rect.right;
    }
}
