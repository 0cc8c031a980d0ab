package com.c3733.sdk.core.widget;

/**
 * A page of the float panel: it takes the back key, says whether it is at its first screen, and is
 * told when it is shown and when it is thrown away.
 */
public interface FloatPage {

    /** Goes back one screen; false when there is nothing to go back to. */
    boolean handleBack();

    boolean isAtRoot();

    void onShow();

    void release();
}
