package com.c3733.sdk.core.widget;

/**
 * Notified with the view id of the tab a user picks.
 */
public interface OnTabSelectedListener {
    void onTabSelected(final int viewId);
}
