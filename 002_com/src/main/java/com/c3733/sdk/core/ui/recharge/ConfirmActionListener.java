/*
 * Used by showTipDialog for untitled web pages: once the page finishes loading, it pops the top
 * page if one can be popped.
 */
package com.c3733.sdk.core.ui.recharge;

import com.c3733.sdk.core.ui.floatview.view.PageLoadListener;

final class ConfirmActionListener implements PageLoadListener {

    private RechargeView page;

    ConfirmActionListener(RechargeView page) {
        this.page = page;
    }

    @Override
    public void onLoaded() {
        if (page.controller.canGoBack()) {
            page.navigateBack();
        }
    }
}
