package com.c3733.sdk.core.ui.floatview.view;

/**
 * Closing a web page of the mine page goes back one page.
 */
final class WebPageCallback implements CloseListener {
    private final FloatMenuView3 owner;

    WebPageCallback(FloatMenuView3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.resetLayout();
    }
}
