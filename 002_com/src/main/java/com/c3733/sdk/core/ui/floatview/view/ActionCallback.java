/*
 * Confirm and cancel listener for the retry dialog: confirming reloads the owner's account list,
 * and cancelling does nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

final class ActionCallback implements ConfirmListener {
    private FloatCouponView owner;

    ActionCallback(FloatCouponView owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.onRetry();
    }

    @Override
    public void onCancel() {
    }
}
