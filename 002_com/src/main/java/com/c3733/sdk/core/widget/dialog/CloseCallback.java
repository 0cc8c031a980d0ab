/*
 * Adapts ActionListener so that firing the action calls the dialog's handleBack.
 */
package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.ui.floatview.view.ActionListener;

final class CloseCallback implements ActionListener {

    private SlidePanelDialog dialog;

    CloseCallback(SlidePanelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        dialog.handleBack();
    }

}
