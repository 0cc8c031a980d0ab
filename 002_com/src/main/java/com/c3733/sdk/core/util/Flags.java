package com.c3733.sdk.core.util;

/**
 * Switches shared by the input forms.
 */
public final class Flags {

    /** Keeps the soft keyboard from opening its full-screen extract editor (set in landscape games). */
    public static boolean imeFlag = true;

    private Flags() {
    }
}
