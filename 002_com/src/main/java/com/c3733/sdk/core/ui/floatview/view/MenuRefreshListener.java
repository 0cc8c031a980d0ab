/*
 * Asks FloatMenuView3 for fresh user and menu data when the message center it was given closes.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.ui.info.CloseListener;

final class MenuRefreshListener implements CloseListener {

    private FloatMenuView3 menu;

    MenuRefreshListener(FloatMenuView3 menu) {
        this.menu = menu;
    }

    @Override
    public final void onClose() {
        menu.requestData();
    }
}
