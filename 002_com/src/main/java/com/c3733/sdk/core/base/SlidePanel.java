package com.c3733.sdk.core.base;

import android.content.Context;

import com.c3733.sdk.core.view.layout.RoundedLayout;

/**
 * The sliding panel of the float menu: a container with rounded corners.
 */
public class SlidePanel extends RoundedLayout {

    public SlidePanel(Context context) {
        super(context);
    }
}
