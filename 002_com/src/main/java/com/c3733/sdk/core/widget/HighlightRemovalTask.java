/*
 * Runnable posted on PasscodeView's main-thread handler that stops one character index from being
 * shown as plain text and redraws.
 */
package com.c3733.sdk.core.widget;

final class HighlightRemovalTask implements Runnable {
    private PasscodeView owner;
    private int index;

    HighlightRemovalTask(PasscodeView owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void run() {
        // Boxing the index selects List.remove(Object), which removes the value, instead of
        // remove(int), which would remove by position.
        owner.highlightedIndices.remove(Integer.valueOf(index));
        owner.postInvalidate();
    }
}
