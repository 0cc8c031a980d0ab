package com.c3733.sdk.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame around a grid header; it is measured across the grid's whole content width rather than
 * one column.
 */
final class HeaderContainer extends FrameLayout {
    private final HeaderGridView grid;

    HeaderContainer(HeaderGridView grid, Context context) {
        super(context);
        this.grid = grid;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
        if (width > 0) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
