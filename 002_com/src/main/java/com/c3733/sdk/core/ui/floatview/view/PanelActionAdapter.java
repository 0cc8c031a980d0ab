/*
 * Relays the confirm dialog's answer to the panel: confirming calls the panel callback's
 * onAccountActionConfirmed, and cancelling does nothing.
 */
package com.c3733.sdk.core.ui.floatview.view;

import com.c3733.sdk.core.ui.floatview.phonebind.ConfirmListener;

final class PanelActionAdapter implements ConfirmListener {

    private FloatPanelView panel;

    PanelActionAdapter(FloatPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onConfirm() {
        panel.callback.onAccountActionConfirmed();
    }

    @Override
    public final void onCancel() {

    }

}
