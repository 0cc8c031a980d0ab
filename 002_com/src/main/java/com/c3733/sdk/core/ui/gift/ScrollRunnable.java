/*
 * Scrolls the gift panel to a list position; ScrollToUnclaimedListener posts it so the scroll runs
 * after its immediate setSelection call.
 */
package com.c3733.sdk.core.ui.gift;

final class ScrollRunnable implements Runnable {
    private ScrollToUnclaimedListener parent;
    private int position;

    ScrollRunnable(ScrollToUnclaimedListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void run() {
        parent.panel.scrollToPosition(position);
    }
}
