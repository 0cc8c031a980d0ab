/*
 * Shows a CouponView over the float window. It darkens the view's background, scales it against a
 * scale(750) design width to fill 93% of the host width, and adds it full size to the host's
 * view stack when both the host and that stack exist.
 */
package com.c3733.sdk.core.ui.coupon.panel;

import com.c3733.sdk.core.ui.coupon2.CouponView;

final class OverlayShowTask implements Runnable {
    private CouponPanelView host;
    private CouponView overlay;

    OverlayShowTask(CouponPanelView host, CouponView overlay) {
        this.host = host;
        this.overlay = overlay;
    }

    @Override
    public final void run() {
        overlay.setBackgroundColor(0xe6000000);
        // Example: a host 700 px wide and scale(750) of 750 give 700 * 0.93 / 750 = 0.868.
        float scale = host.getWidth() * 0.93f / host.scale(750);
        overlay.setBackgroundScale(scale);

        if (host.closeListener != null && host.closeListener.getViewStack() != null) {
            // The stack adds the overlay full size.
            host.closeListener.getViewStack().push(overlay, null, null);
        }
    }
}
