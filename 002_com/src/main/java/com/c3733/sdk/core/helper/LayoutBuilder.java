/*
 * Static shortcuts that turn view providers into a LinearLayout. Every method ends in
 * ViewUtils.createLinear, and only buildFooter changes the layout after it is built.
 */
package com.c3733.sdk.core.helper;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * Builds LinearLayouts from view providers and factories (see ViewUtils).
 */
public final class LayoutBuilder {

    private LayoutBuilder() {
    }

    /**
     * Children are added in argument order. The orientation is LinearLayout.HORIZONTAL or
     * LinearLayout.VERTICAL.
     */
    public static LinearLayout build(Context context, int orientation, ViewItemProvider... providers) {
        return ViewUtils.createLinear(context, orientation, providers);
    }

    /** A horizontal row. */
    public static LinearLayout build(Context context, ViewItemProvider... providers) {
        return build(context, LinearLayout.HORIZONTAL, providers);
    }

    /**
     * Same as build with an orientation, under another name, as is buildRow.
     */
    public static LinearLayout buildLinearLayout(Context context, int orientation, ViewItemProvider... factories) {
        return build(context, orientation, factories);
    }

    public static LinearLayout buildRow(Context context, int orientation, ViewItemProvider... factories) {
        return build(context, orientation, factories);
    }

    /** A vertical, horizontally centred footer holding the factory's view. */
    public static LinearLayout buildFooter(Context context, ViewItemProvider... factories) {
        LinearLayout layout = build(context, LinearLayout.VERTICAL, factories);
        // Gravity is set after the children are added, so it centres all of them in the column.
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        return layout;
    }

    public static LinearLayout wrapLinearLayout(Context context, ViewItemProvider... factories) {
        return buildFooter(context, factories);
    }
}
