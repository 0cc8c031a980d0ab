/*
 * Listener for titled pages in FloatTwoTabsView.showPopup: its action closes the page by popping
 * the stack, if not at root.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class ReshowFailCallback implements ActionListener {

    private FloatTwoTabsView owner;

    ReshowFailCallback(FloatTwoTabsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        if (owner.viewStack.canPop()){
            owner.resetView();
        }
    }
}
