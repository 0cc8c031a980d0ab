/*
 * Pops the top page off FloatTabView's page stack when a pushed web page closes, but only if a sub
 * page is open.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class BackListener implements CloseListener {
    private FloatTabView tabView;

    BackListener(FloatTabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public void onClose() {
        if (tabView.pageHelper.hasSubPage()) {
            tabView.relayout();
        }
    }
}
