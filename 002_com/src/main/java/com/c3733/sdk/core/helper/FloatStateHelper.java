package com.c3733.sdk.core.helper;

import com.c3733.sdk.core.ui.floatview.FloatWidgetManager;

/**
 * Brings the floating ball up to date after its panel closed.
 */
public class FloatStateHelper {

    private static final FloatStateHelper instance = new FloatStateHelper();

    public static FloatStateHelper getInstance() {
        return instance;
    }

    public void sync() {
        FloatWidgetManager manager = FloatRegistry.getInstance().floatManager;
        if (manager != null) {
            manager.refresh();
        }
    }
}
