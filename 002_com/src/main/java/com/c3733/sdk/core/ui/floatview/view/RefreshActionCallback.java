/*
 * Action listener for showPopup's tablet web view: the action closes it by popping the stack, if
 * anything is pushed.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class RefreshActionCallback implements ActionListener {

    private FloatTabsView owner;

    RefreshActionCallback(FloatTabsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        if (owner.viewStack.canPop()){
            owner.resetView();
        }
    }
}
