/*
 * Listener given to the tip dialog that TaskClickListener shows for unfinished play_time tasks; it
 * keeps that click listener.
 */
package com.c3733.sdk.core.ui.welfare;

import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

final class PayDialogListener implements ConfirmListener {
    private TaskClickListener clickListener;

    PayDialogListener(TaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onCancel() {

    }
}
