/*
 * ListView that measures its height with an effectively unbounded AT_MOST limit, so it reports the
 * full height of all its rows instead of the parent's height.
 */
package com.c3733.sdk.core.widget;

import android.content.Context;
import android.widget.ListView;

public final class ExpandedListView extends ListView {

    public ExpandedListView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting by two keeps the size within MeasureSpec's 30-bit size field.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
