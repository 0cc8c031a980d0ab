package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.ui.popup.SubmitCallback;

/**
 * A sub-account was added from the page's dialog: the list is loaded again to show it.
 */
final class CouponRecordListener implements SubmitCallback {
    private final FloatCouponView owner;

    CouponRecordListener(FloatCouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onSubmitted() {
        owner.loadRecords();
    }
}
