package com.c3733.sdk.core.helper;

import android.widget.LinearLayout;

/**
 * LinearLayout params that start as wrap-content on both sides; callers set the sizes they need.
 */
public class SizeParams extends LinearLayout.LayoutParams {

    public SizeParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
