/*
 * A ViewSpec under another name. Every constructor passes straight to ViewSpec, so the same params
 * copying and null handling apply. provide() rewraps it as a ViewItem.
 */
package com.c3733.sdk.core.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * A child view with its layout params (see ViewSpec).
 */
public class ViewPair extends ViewSpec {

    public ViewPair(View view) {
        super(view);
    }

    public ViewPair(View view, ViewGroup.LayoutParams params) {
        super(view, params);
    }

    public ViewPair(View view, int width, int height) {
        super(view, width, height);
    }

    public ViewPair(View view, int width, int height, float weight) {
        super(view, width, height, weight);
    }
}
