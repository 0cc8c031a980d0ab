package com.c3733.sdk.core.ui.floatview.view;

/**
 * Closing a titled web page of the mine page goes back one page.
 */
final class TitledWebPageCallback implements CloseListener {
    private final FloatMenuView3 owner;

    TitledWebPageCallback(FloatMenuView3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {
        owner.resetLayout();
    }
}
