/*
 * Posted after setSelection, so it runs later on the UI thread and calls selectCoupon with the
 * coupon's data index, which does not count list headers.
 */
package com.c3733.sdk.core.ui.coupon.panel;

final class ScrollToPositionRunnable implements Runnable {

    private ScrollToUnusedClickListener owner;
    private int position;

    ScrollToPositionRunnable(ScrollToUnusedClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        owner.page.selectCoupon(position);
    }
}
