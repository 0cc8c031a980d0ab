package com.c3733.sdk.core.ui.popup;

/**
 * Told by {@link TextInputDialog} that the sub-account name was saved on the server.
 */
public interface SubmitCallback {
    void onSubmitted();
}
