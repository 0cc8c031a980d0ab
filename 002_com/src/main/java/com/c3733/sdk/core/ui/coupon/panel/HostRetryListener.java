package com.c3733.sdk.core.ui.coupon.panel;

import android.view.View;

/**
 * Retries the factory's CouponView: its current page is loaded again.
 */
final class HostRetryListener implements View.OnClickListener {
    private EmptyButtonFactory owner;

    HostRetryListener(EmptyButtonFactory owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.owner.loadPage(owner.owner.pageIndex);
    }
}
