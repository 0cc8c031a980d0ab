/*
 * Gives util callers a child-view-plus-layout-params type by handing each constructor's arguments
 * unchanged to helper.ViewSpec, adding no state or behaviour of its own.
 */
package com.c3733.sdk.core.util;

import android.view.View;
import android.view.ViewGroup;

import com.c3733.sdk.core.helper.ViewSpec;

/**
 * A child view with its layout params (see helper.ViewSpec).
 */
public class ItemSpec extends ViewSpec {

    /**
     * No params are given here, so ViewSpec decides the defaults.
     */
    public ItemSpec(View view) {
        super(view);
    }

    public ItemSpec(View view, ViewGroup.LayoutParams params) {
        super(view, params);
    }

    public ItemSpec(View view, int width, int height) {
        super(view, width, height);
    }

    public ItemSpec(View view, int width, int height, float weight) {
        super(view, width, height, weight);
    }
}
