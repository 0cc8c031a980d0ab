package com.c3733.sdk.core.util;

import android.widget.LinearLayout;

/**
 * LinearLayout params that start as wrap-content on both sides.
 */
public class LinearParams extends LinearLayout.LayoutParams {

    public LinearParams() {
        super(WRAP_CONTENT, WRAP_CONTENT);
    }
}
