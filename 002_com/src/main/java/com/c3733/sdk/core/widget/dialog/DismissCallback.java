/*
 * Routes an ActionListener action to the dialog's handleBack, the same call that CloseCallback
 * makes.
 */
package com.c3733.sdk.core.widget.dialog;

import com.c3733.sdk.core.ui.floatview.view.ActionListener;

final class DismissCallback implements ActionListener {

    private SlidePanelDialog dialog;

    DismissCallback(SlidePanelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAction() {
        dialog.handleBack();
    }

}
