package com.c3733.sdk.core.ui.floatview.view;

/**
 * Shows a web page inside the floating panel, untitled or with a title.
 */
public interface FloatPageHost {
    void showPage(String url);

    void showPage(String url, String title);
}
