/*
 * Pops the web page pushed by PopupView.showMessage when that page reports it was dismissed, but
 * only if the stack has a page below it.
 */
package com.c3733.sdk.core.ui.popup2;

import com.c3733.sdk.core.ui.floatview.view.ActionListener;

final class PopupCallback implements ActionListener {

    private PopupView popupView;

    PopupCallback(PopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onAction() {
        if (popupView.container.canGoBack()) {
            popupView.updateLayout();
        }
    }

}
