/*
 * Pull-to-refresh listener of GiftListPanel: sets page back to 1 and reloads it, so
 * GiftListCallback replaces the gifts.
 */
package com.c3733.sdk.core.ui.carddetail;

import com.c3733.sdk.core.support.v4.e.x;

final class GiftReloadHandler implements x {
    private GiftListPanel panel;

    GiftReloadHandler(GiftListPanel listPanel) {
        this.panel = listPanel;
    }

    @Override
    public final void a() {
        this.panel.page = 1;
        this.panel.loadPage(this.panel.page);
    }
}
