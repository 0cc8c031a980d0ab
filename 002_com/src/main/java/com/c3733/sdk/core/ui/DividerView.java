/*
 * A plain View painted entirely by its background colour, so the line's thickness and length come
 * from its parent's layout parameters.
 */
package com.c3733.sdk.core.ui;

import android.content.Context;
import android.view.View;

/**
 * A thin line of one colour.
 */
public class DividerView extends View {

    public DividerView(Context context, int color) {
        super(context);
        setLineColor(color);
    }

    public void setLineColor(int color) {
        setBackgroundColor(color);
    }
}
