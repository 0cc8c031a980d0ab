package com.c3733.sdk.core.view.layout;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Base of the small code-built LinearLayouts.
 */
public class BaseLinearLayout extends LinearLayout {

    public BaseLinearLayout(Context context) {
        super(context);
    }
}
