/*
 * Used by showAlert for titled pages: the action pops the FloatTabsView stack, then calls the
 * wrapped listener if there is one.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class ParamForwardingCallback implements ActionListener {

    private FloatTabsView owner;
    private ActionListener callback;

    ParamForwardingCallback(FloatTabsView owner, ActionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        // Skips both steps at the root.
        if (owner.viewStack.canPop()) {
            owner.resetView();
            if (callback != null) {
                callback.onAction();
            }
        }
    }
}
