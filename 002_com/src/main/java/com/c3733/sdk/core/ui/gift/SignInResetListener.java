package com.c3733.sdk.core.ui.gift;

import com.c3733.sdk.core.support.v4.e.x;

/**
 * Resets the gift list to its first page and scrolls it back to the top.
 */
final class SignInResetListener implements x {
    private GiftPanelView panel;

    SignInResetListener(GiftPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void a() {
        // Load mode 1 makes SignInListCallback clear the old gifts before adding the new page.
        panel.pageIndex = 1;
        panel.listContainer.getListView().setSelection(0);
        panel.load(panel.pageIndex, false);
    }
}
