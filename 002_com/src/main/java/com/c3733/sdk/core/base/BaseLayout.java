package com.c3733.sdk.core.base;

import android.content.Context;

/**
 * Base of the float menu's panel layouts.
 */
public class BaseLayout extends SlidePanel {

    public BaseLayout(Context context) {
        super(context);
    }
}
