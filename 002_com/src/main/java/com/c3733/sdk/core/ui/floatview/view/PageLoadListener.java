package com.c3733.sdk.core.ui.floatview.view;

/**
 * The page a web view was opened with is done. It can stand where a web view wants a
 * CloseListener: closing the page reports it done.
 */
public interface PageLoadListener extends CloseListener {
    void onLoaded();

    @Override
    default void onClose() {
        onLoaded();
    }
}
