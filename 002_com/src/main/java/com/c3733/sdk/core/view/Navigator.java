package com.c3733.sdk.core.view;

import android.view.ViewGroup;

import com.c3733.sdk.core.base.PageController;

/**
 * The page stack (base.PageController) under the name this package's callers use.
 */
public class Navigator extends PageController {

    public Navigator(ViewGroup container) {
        super(container);
    }
}
