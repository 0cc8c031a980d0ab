/*
 * Unregisters CouponView's receiver from its context and clears the field; it does nothing if the
 * field is already null.
 */
package com.c3733.sdk.core.ui.coupon.panel;

final class ReceiverUnregisterTask implements Runnable {
    private CouponView view;

    ReceiverUnregisterTask(CouponView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.receiver != null) {
            view.getContext().unregisterReceiver(view.receiver);
            view.receiver = null;
        }
    }
}
