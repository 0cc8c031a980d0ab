/*
 * Action listener for plainPageTitle pages in FloatTwoTabsView.showPopup; the action pops the
 * stack when something sits above the root.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class ReshowCallback implements ActionListener {

    private FloatTwoTabsView owner;

    ReshowCallback(FloatTwoTabsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        if (owner.viewStack.canPop()){
            owner.resetView();
        }
    }
}
