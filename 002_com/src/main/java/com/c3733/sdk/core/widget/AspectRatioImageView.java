/*
 * ImageView that can keep a width-to-height ratio. When the ratio is non-zero, onMeasure rewrites
 * one measure spec to EXACTLY so that the other dimension follows the ratio. A ratio of 0 leaves
 * measuring to ImageView. setAspectRatio stores the ratio and requests a layout so that the next
 * measure pass uses it.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 提供宽高比的ImageView，默认不带宽高比
 */
public class AspectRatioImageView extends ImageView {
    /**
     * Ratio as width divided by height; 0 means no ratio is applied.
     */
    private float aspectRatio = 0;

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置宽高比（宽/高），为0时不按宽高比测量
     *
     * @param value 宽高比
     */
    public final void setAspectRatio(float value) {
        aspectRatio = value;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int vWidthSpec = widthMeasureSpec;
        int vHeightSpec = heightMeasureSpec;
        int vWidth = MeasureSpec.getSize(vWidthSpec);
        int vHeight = MeasureSpec.getSize(vHeightSpec);

        if (aspectRatio != 0) {
            // With no usable width, the width is derived from the height. For example, height 200
            // and ratio 1.5 give an exact width of 300.
            if (vWidth <= 0) {
                vWidthSpec = MeasureSpec.makeMeasureSpec((int) (vHeight * aspectRatio), MeasureSpec.EXACTLY);
            } else {
                // Otherwise the height follows the width and is truncated to an int. For example,
                // width 300 and ratio 1.5 give exactly 200, whatever height spec came in.
                vHeight = (int) (vWidth / aspectRatio);
                vHeightSpec = MeasureSpec.makeMeasureSpec(vHeight, MeasureSpec.EXACTLY);
            }

        }
        super.onMeasure(vWidthSpec, vHeightSpec);
    }
}
