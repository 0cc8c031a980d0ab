package com.c3733.sdk.core.helper;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Builds LinearLayouts from view factories, adding each factory's view with its params in order.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static LinearLayout createLinear(Context context, int orientation, ViewItemProvider... factories) {
        LinearLayout layout = new LinearLayout(context);
        layout.setId(layout.hashCode());
        layout.setOrientation(orientation);
        addViews(layout, factories);
        return layout;
    }

    public static LinearLayout createLinearLayout(Context context, int orientation, ViewItemProvider... factories) {
        return createLinear(context, orientation, factories);
    }

    /** A vertical group centred on its children, as used for a column of buttons. */
    public static LinearLayout createGroup(Context context, ViewItemProvider... factories) {
        LinearLayout layout = createLinear(context, LinearLayout.VERTICAL, factories);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    /** A horizontal row holding the factory's view. */
    public static LinearLayout buildLayout(Context context, ViewItemProvider... factories) {
        return createLinear(context, LinearLayout.HORIZONTAL, factories);
    }

    static void addViews(ViewGroup parent, ViewItemProvider... factories) {
        if (factories == null) {
            return;
        }
        for (ViewItemProvider factory : factories) {
            if (factory != null) {
                ViewSpec spec = factory.create();
                if (spec != null) {
                    spec.addTo(parent);
                }
            }
        }
    }
}
