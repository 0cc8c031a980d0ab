/*
 * The ViewSpec type that ViewItemProvider.provide returns. Every constructor hands straight to
 * ViewSpec, which turns other layouts' params into LinearLayout params.
 */
package com.c3733.sdk.core.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * A child view with its layout params (see ViewSpec).
 */
public class ViewItem extends ViewSpec {

    public ViewItem(View view) {
        super(view);
    }

    public ViewItem(View view, ViewGroup.LayoutParams params) {
        super(view, params);
    }

    public ViewItem(View view, int width, int height) {
        super(view, width, height);
    }

    public ViewItem(View view, int width, int height, float weight) {
        super(view, width, height, weight);
    }
}
