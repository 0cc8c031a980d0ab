/*
 * Calls CouponView.selectCoupon again for the same index; selectCoupon posts it 300 ms after
 * jumping the list to that row.
 */
package com.c3733.sdk.core.ui.coupon.panel;

final class DelayedSelectRunnable implements Runnable {
    private CouponView view;
    private int index;

    DelayedSelectRunnable(CouponView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public final void run() {
        view.selectCoupon(index);
    }
}
