package com.c3733.sdk.core.ui.floatview.view;

/**
 * The action a page was opened for has been carried out (or the page was left). It can stand
 * where a page wants a CloseListener: closing the page fires the action.
 */
public interface ActionListener extends CloseListener {
    void onAction();

    @Override
    default void onClose() {
        onAction();
    }
}
