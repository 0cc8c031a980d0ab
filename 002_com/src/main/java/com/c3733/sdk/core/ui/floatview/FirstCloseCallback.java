/*
 * Close listener for a sub-page opened without a title: it hides the sub-page with its animation
 * first, then passes the close on to the caller's callback when one was given.
 */
package com.c3733.sdk.core.ui.floatview;

import com.c3733.sdk.core.ui.floatview.view.CloseListener;

final class FirstCloseCallback implements CloseListener {

    private FloatView floatView;
    private CloseListener callback;

    FirstCloseCallback(FloatView floatView, CloseListener callback) {
        this.floatView = floatView;
        this.callback = callback;
    }

    @Override
    public void onClose() {
        floatView.hideSubPage();
        if (callback != null) {
            callback.onClose();
        }
    }
}
