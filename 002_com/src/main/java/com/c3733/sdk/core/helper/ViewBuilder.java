package com.c3733.sdk.core.helper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A ViewFactory (its implementations usually provide build()).
 */
public interface ViewBuilder extends ViewFactory {

    /** A LinearLayout of the given orientation holding each factory's view in order. */
    static LinearLayout createLinear(Context context, int orientation, ViewItemProvider... factories) {
        return ViewUtils.createLinear(context, orientation, factories);
    }

    /** Adds each factory's view to the parent in order; null entries are skipped. */
    static void addViews(ViewGroup parent, ViewItemProvider... factories) {
        ViewUtils.addViews(parent, factories);
    }
}
