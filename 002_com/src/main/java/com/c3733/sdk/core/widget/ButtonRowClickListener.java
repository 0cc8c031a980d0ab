/*
 * Handles taps on the exclusive-gift row by passing AccountHelper.getExclusiveGiftTarget() to the
 * owning CardItemView's callback.
 */
package com.c3733.sdk.core.widget;

import android.view.View;

import com.c3733.sdk.core.net.AccountHelper;

final class ButtonRowClickListener implements View.OnClickListener {
    private ButtonRowFactory parent;

    ButtonRowClickListener(ButtonRowFactory parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.owner.callback.onResult(AccountHelper.getExclusiveGiftTarget());
    }
}
