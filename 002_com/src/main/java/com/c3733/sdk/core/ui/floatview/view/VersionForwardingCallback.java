/*
 * Used by showAlert for plainPageTitle pages: the action pops the owning FloatTabsView's stack and
 * then calls the optional listener.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class VersionForwardingCallback implements ActionListener {

    private FloatTabsView owner;
    private ActionListener callback;

    VersionForwardingCallback(FloatTabsView owner, ActionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        // At the root nothing is popped or forwarded.
        if (owner.viewStack.canPop()){
            owner.resetView();
            if (callback != null){
                callback.onAction();
            }
        }
    }
}
