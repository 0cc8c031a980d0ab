package com.c3733.sdk.core.ui;

/**
 * Fill direction of a progress drawable.
 */
public final class Orientation {
    /**
     * createProgressDrawable tests only for VERTICAL; any other value fills horizontally.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    protected Orientation() {
    }

}
