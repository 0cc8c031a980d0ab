package com.c3733.sdk.core.helper;

import com.c3733.sdk.core.ui.floatview.FloatWidgetManager;

/**
 * The floating-ball manager now on screen (null when none).
 */
public class FloatRegistry {

    private static final FloatRegistry instance = new FloatRegistry();

    public FloatWidgetManager floatManager;

    public static FloatRegistry getInstance() {
        return instance;
    }
}
