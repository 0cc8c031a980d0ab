/*
 * Close button of the float dialog content: dismisses the dialog that holds it, and does nothing
 * while no dialog is set.
 */
package com.c3733.sdk.core.ui.floatview.phonebind;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final FloatDialogContent content;

    CloseClickListener(FloatDialogContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        if (content.dialog != null) {
            content.dialog.dismiss();
        }
    }
}
