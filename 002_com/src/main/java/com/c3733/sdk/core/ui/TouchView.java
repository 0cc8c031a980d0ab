package com.c3733.sdk.core.ui;

import android.content.Context;

import com.c3733.sdk.core.view.PanelContentView;

/**
 * A panel content area that watches touches before its children (subclasses override
 * dispatchTouchEvent).
 */
public class TouchView extends PanelContentView {

    public TouchView(Context context) {
        super(context);
    }
}
