/*
 * A ViewSpec under another name, with constructors that only forward to ViewSpec.
 * ViewItemProvider.provide turns one into a ViewItem with the same view and params.
 */
package com.c3733.sdk.core.helper;

import android.view.View;
import android.view.ViewGroup;

/**
 * A child view with its layout params (see ViewSpec).
 */
public class ViewResult extends ViewSpec {

    public ViewResult(View view) {
        super(view);
    }

    public ViewResult(View view, ViewGroup.LayoutParams params) {
        super(view, params);
    }

    public ViewResult(View view, int width, int height) {
        super(view, width, height);
    }

    public ViewResult(View view, int width, int height, float weight) {
        super(view, width, height, weight);
    }
}
