package com.c3733.sdk.core.view;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/**
 * The list of a drop-down popup; never taller than its height limit.
 */
public class PopupListView extends ListView {

    private int heightLimit;

    public PopupListView(Context context) {
        super(context);
    }

    /** The largest height in pixels; 0 or less for none. */
    public void setHeightLimit(int heightLimit) {
        this.heightLimit = heightLimit;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightLimit > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(heightLimit, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
