/*
 * Completion listener for showWebPanel's titled pages; completion pops the FloatTabsView stack
 * when anything sits above the root.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class RefreshFailCallback implements CompleteListener {
    private FloatTabsView owner;

    RefreshFailCallback(FloatTabsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        if (owner.viewStack.canPop()) {
            owner.resetView();
        }
    }
}
