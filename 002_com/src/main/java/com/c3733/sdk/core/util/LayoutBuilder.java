package com.c3733.sdk.core.util;

import android.content.Context;
import android.widget.LinearLayout;

import com.c3733.sdk.core.helper.ViewItemProvider;

/**
 * The builders of helper.LayoutBuilder under this package.
 */
public final class LayoutBuilder {

    private LayoutBuilder() {
    }

    public static LinearLayout buildRow(Context context, int orientation, ViewItemProvider... factories) {
        return com.c3733.sdk.core.helper.LayoutBuilder.buildRow(context, orientation, factories);
    }

    public static LinearLayout buildFooter(Context context, ViewItemProvider... factories) {
        return com.c3733.sdk.core.helper.LayoutBuilder.buildFooter(context, factories);
    }
}
