package com.c3733.sdk.core.ui.floatview.view;

/**
 * What the user card (FloatPanelView) asks of the page that holds it.
 */
public interface PanelCallback {
    void openPageVertical(String url, String title);

    void openPageHorizontal(String url, String title);

    void onUserClick();

    void onWithdrawClick();

    void onAccountActionConfirmed();
}
