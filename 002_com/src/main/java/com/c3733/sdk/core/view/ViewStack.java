package com.c3733.sdk.core.view;

import android.view.ViewGroup;

import com.c3733.sdk.core.widget.PageStack;

/**
 * The page stack (widget.PageStack) under the name its callers use.
 */
public class ViewStack extends PageStack {

    public ViewStack(ViewGroup container) {
        super(container);
    }
}
