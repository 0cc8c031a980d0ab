/*
 * Listener given to the tip dialog that TaskClickListener shows for unfinished first_pay and
 * pay100 tasks of type 2.
 */
package com.c3733.sdk.core.ui.welfare;

import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

final class SecondPayDialogListener implements ConfirmListener {
    private TaskClickListener clickListener;

    SecondPayDialogListener(TaskClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onConfirm() {

    }

    @Override
    public final void onCancel() {

    }
}
