/*
 * Routes prompt button clicks by identity: the owner's confirmButton triggers onConfirm, and any
 * other view, such as the cancel button, triggers onCancel.
 */
package com.c3733.sdk.core.widget.dialog;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    private BasePromptDialog owner;

    ButtonClickListener(BasePromptDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (v == owner.confirmButton)
            owner.onConfirm();
        else
            owner.onCancel();
    }
}
