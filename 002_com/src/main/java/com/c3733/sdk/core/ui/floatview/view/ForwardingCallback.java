/*
 * Wraps an optional ActionListener for a FloatTabsView web page: the action pops the owner's
 * stack, then forwards.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class ForwardingCallback implements ActionListener {

    private FloatTabsView owner;
    private ActionListener callback;

    ForwardingCallback(FloatTabsView owner, ActionListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onAction() {
        if (owner.viewStack.canPop()) {
            owner.resetView();
            // Forwarded only when a pop happened.
            if (callback != null) {
                callback.onAction();
            }
        }
    }
}
