package com.c3733.sdk.core.base;

import android.view.ViewGroup;

import com.c3733.sdk.core.widget.PageStack;

/**
 * The page stack (widget.PageStack) under the name this package's callers use.
 */
public class Navigator extends PageStack {

    public Navigator(ViewGroup container) {
        super(container);
    }
}
