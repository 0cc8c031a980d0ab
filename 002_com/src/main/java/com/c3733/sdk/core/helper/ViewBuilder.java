package com.c3733.sdk.core.helper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A ViewFactory that builds its child in build().
 */
public interface ViewBuilder extends ViewFactory {

    @Override
    ViewSpec build();

    /** A LinearLayout of the given orientation holding each factory's view in order. */
    static LinearLayout createLinear(Context context, int orientation, ViewFactory... factories) {
        return ViewUtils.createLinear(context, orientation, factories);
    }

    /** Adds each factory's view to the parent in order; null entries are skipped. */
    static void addViews(ViewGroup parent, ViewFactory... factories) {
        ViewUtils.addViews(parent, factories);
    }
}
