package com.c3733.sdk.core.ui.floatview.view;

/**
 * Page stack of the mine page, as seen by the pages pushed onto it.
 */
public interface FloatHost {
    void openUrl(String url, String title);

    void prepareBack();

    void navigateBack();
}
