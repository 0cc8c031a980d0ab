/*
 * Reloads the panel's firstPage and thirdPage, skipping either one that is still null, after a
 * purchase page opened by startPurchase completes.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.ui.floatview.view.ActionListener;

final class CouponDismissListener implements ActionListener {
    private CouponPanelView owner;

    CouponDismissListener(CouponPanelView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        if (owner.firstPage != null) {
            owner.firstPage.refresh();
        }
        if (owner.thirdPage != null) {
            owner.thirdPage.refresh();
        }
    }
}
