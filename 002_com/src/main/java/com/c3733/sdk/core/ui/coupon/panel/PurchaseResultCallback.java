/*
 * Handles the result of a coupon CouponView. A true result reloads the panel's first page, and in
 * every case the detail is then closed, by removing the overlay in the float window or by closing
 * the dialog elsewhere.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.helper.callback.ClickCallback;
import com.c3733.sdk.core.ui.coupon2.CouponDialog;

final class PurchaseResultCallback implements ClickCallback {
    private CouponPanelView host;
    private CouponDialog detailView;

    PurchaseResultCallback(CouponPanelView host, CouponDialog detailView) {
        this.host = host;
        this.detailView = detailView;
    }

    @Override
    public final void onResult(Object result) {
        // A null result fails when it is unboxed; the dialog is null on the float-window path,
        // which the inFloatWindow branch relies on.
        boolean success = (Boolean) result;
        if (success) {
            if (host.firstPage != null) {
                host.firstPage.refresh();
            }
        }
        if (host.inFloatWindow) {
            if (host.closeListener != null) {
                host.closeListener.resetView();
            }
        } else {
            if (detailView != null) {
                detailView.dismissView();
            }
        }
    }
}
