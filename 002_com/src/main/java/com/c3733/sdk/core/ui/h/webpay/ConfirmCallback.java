/*
 * Confirm action of the cancel-order dialog opened by RecordView: it sends the request.
 */
package com.c3733.sdk.core.ui.h.webpay;

import com.c3733.sdk.core.ui.floatview.phonebind.ActionCallback;

final class ConfirmCallback implements ActionCallback {
    private RecordView owner;

    ConfirmCallback(RecordView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        owner.requestReturn();
    }
}
