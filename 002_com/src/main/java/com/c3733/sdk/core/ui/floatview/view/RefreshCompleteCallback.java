/*
 * Completion listener for showWebPanel's plain pages: on completion it pops the owner's stack
 * unless only the root is showing.
 */
package com.c3733.sdk.core.ui.floatview.view;

final class RefreshCompleteCallback implements CompleteListener {

    private FloatTabsView owner;

    RefreshCompleteCallback(FloatTabsView owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        if (owner.viewStack.canPop()){
            owner.resetView();
        }
    }
}
