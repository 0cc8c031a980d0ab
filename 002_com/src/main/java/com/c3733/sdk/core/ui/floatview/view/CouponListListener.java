package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.widget.LoadMoreListener;

/**
 * The sub-account list comes whole in one reply, so reaching its end has nothing more to load.
 */
final class CouponListListener implements LoadMoreListener {
    private final FloatCouponView owner;

    CouponListListener(FloatCouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
    }
}
