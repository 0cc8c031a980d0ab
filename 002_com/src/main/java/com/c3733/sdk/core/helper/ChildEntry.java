/*
 * Gives ViewItem a second name for child views, and each constructor hands its arguments unchanged
 * to the matching ViewItem constructor.
 */
package com.c3733.sdk.core.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * A child view with its layout params (see ViewSpec).
 */
public class ChildEntry extends ViewItem {

    public ChildEntry(View view) {
        super(view);
    }

    public ChildEntry(View view, ViewGroup.LayoutParams params) {
        super(view, params);
    }

    public ChildEntry(View view, int width, int height) {
        super(view, width, height);
    }

    public ChildEntry(View view, int width, int height, float weight) {
        super(view, width, height, weight);
    }
}
