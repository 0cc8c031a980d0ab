package com.c3733.sdk.core.ui.coupon.panel;

import android.view.View;

/**
 * Forwards the click to the FloatHost's retry, reached through the factory's CouponView.
 */
final class HostRetryListener implements View.OnClickListener {
    private EmptyButtonFactory owner;

    HostRetryListener(EmptyButtonFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.host.retry();
    }
}
